/*
 * Shows a list of products as cards, loads each product's image from a folder chosen by its type,
 * and wires two taps on each card: tapping the card opens the detail screen, and tapping the add
 * button sends a cart request. The constructor copies the given list into a second list, and
 * filter rebuilds the shown list from that copy. The shown list is the caller's own list object,
 * so filtering empties and refills it in place. After the server answers "Added", the supplied
 * RefreshLayout callback runs so the owning screen can reload.
 */
package digi.coders.atmpharmacy.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import digi.coders.atmpharmacy.R;
import digi.coders.atmpharmacy.activity.PharmacyProductDetail;
import digi.coders.atmpharmacy.helper.GetDataService;
import digi.coders.atmpharmacy.helper.ProductInstance;
import digi.coders.atmpharmacy.helper.RefreshLayout;
import digi.coders.atmpharmacy.helper.SharedPrefManager;
import digi.coders.atmpharmacy.model.ProductModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PharmacyAdapter extends RecyclerView.Adapter<PharmacyAdapter.ViewHolder> {

    Context ctx;
    /**
     * The list the RecyclerView displays. It is the same object the caller passed in, so filter
     * changes the caller's list as well.
     */
    private List<ProductModel> dataList;
    /**
     * Copy of the list as it stood at construction. filter always selects from this copy, so items
     * added to the caller's list later never come back through filter.
     */
    private List<ProductModel> dataList1;
    /**
     * Owner's callback. Its onRefresh runs after a successful add to cart.
     */
    RefreshLayout refreshLayout;

    public PharmacyAdapter(Context ctx, List<ProductModel> dataList, RefreshLayout refreshLayout) {
        this.ctx=ctx;
        this.dataList = dataList;
        this.refreshLayout=refreshLayout;
        // Copy taken once, before any filtering. filter clears dataList first, so without this
        // copy the full product list would be lost after the first search.
        this.dataList1 = new ArrayList<ProductModel>();
        this.dataList1.addAll(this.dataList);
    }

    @NonNull
    @Override
    public PharmacyAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pharmacy_product_cardview, parent, false);

        return new PharmacyAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The image folder depends on the product type. A type outside the four checked here gets
        // no Picasso load, so a recycled holder keeps whatever image it showed last. The
        // placeholder appears while loading.
        if(dataList.get(position).getType().equals("Pharmacy")) {
            String loadImage = "http://medstore.example/adminpanel/assets/images/Pharmacy-product_image/" + dataList.get(position).getImage();
            Picasso.get()
                    .load(loadImage)
                    .placeholder(R.drawable.logo)
                    .into(holder.product_image);
        }
        else  if(dataList.get(position).getType().equals("Surgical")) {
            String loadImage = "http://medstore.example/adminpanel/assets/images/Surgical-product_image/" + dataList.get(position).getImage();
            Picasso.get()
                    .load(loadImage)
                    .placeholder(R.drawable.logo)
                    .into(holder.product_image);
        }
        else if(dataList.get(position).getType().equals("Generic")) {
            String loadImage = "http://medstore.example/adminpanel/assets/images/Generic-product_image/" + dataList.get(position).getImage();
            Picasso.get()
                    .load(loadImage)
                    .placeholder(R.drawable.logo)
                    .into(holder.product_image);
        }
        else if(dataList.get(position).getType().equals("Doctor")) {
            String loadImage = "http://medstore.example/adminpanel/assets/images/Doctor-product_image/" + dataList.get(position).getImage();
            Picasso.get()
                    .load(loadImage)
                    .placeholder(R.drawable.logo)
                    .into(holder.product_image);
        }
        holder.product_name.setText(dataList.get(position).getProduct_name());
        // The price is prefixed with the character from an HTML character reference and a space.
        holder.product_price.setText(Html.fromHtml("&#8377")+" "+dataList.get(position).getPrice());
        holder.product_mrp.setText(Html.fromHtml("&#8377")+" "+dataList.get(position).getMrp());
        // The strike-through flag is ORed into the existing paint flags, so other flags are kept.
        // It is set on every bind, so recycled rows stay struck through.
        holder.product_mrp.setPaintFlags(holder.product_mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // A discount of 20 shows as "20% off".
        holder.discount.setText(dataList.get(position).getDiscount()+"% off");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(position!=RecyclerView.NO_POSITION) {
                    // The chosen product reaches the detail screen through a static field, not the
                    // intent, so it must be set before startActivity. Only the type travels as the
                    // "Type" extra.
                    PharmacyProductDetail.productModel = dataList.get(position);
                    Intent intent = new Intent(ctx, PharmacyProductDetail.class);
                    intent.putExtra("Type",dataList.get(position).getType());
                    // NEW_TASK lets startActivity work when ctx is not an Activity context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ctx.startActivity(intent);
                }
            }
        });

        holder.add_to_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap builds the service and queues one request. The user is identified by
                // the stored mobile number, and the quantity is always "1".
                GetDataService getDataService = ProductInstance.getRetrofit().create(GetDataService.class);
                Call<String> call = getDataService.addToCart(dataList.get(position).getType(), SharedPrefManager.getInstance(ctx).getUser().getMobile(),dataList.get(position).getProduct_id(), "1");
                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // The constant is on the left, so a null body matches nothing and falls to
                        // the last branch, which shows "null".
                        if ("Added".equals(response.body())) {
                            // Only "Added" triggers a reload. "Updated" means the item was already
                            // in the cart.
                            refreshLayout.onRefresh();
                            Toast.makeText(ctx, "Added To Cart", Toast.LENGTH_SHORT).show();
                        } else if ("Not_Added".equals(response.body())) {
                            Toast.makeText(ctx, "Not Added", Toast.LENGTH_SHORT).show();
                        } else if("Updated".equals(response.body()))
                        {
                            Toast.makeText(ctx, "Already Added", Toast.LENGTH_SHORT).show();
                        }
                        else {
                            Toast.makeText(ctx, String.valueOf(response.body()), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // On a network or conversion failure the throwable's message is shown, or
                        // "null" if it has none.
                        Toast.makeText(ctx, String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });




    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView product_image;
        TextView product_name,product_price,product_mrp,discount,add_to_cart;



        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            product_image = itemView.findViewById(R.id.product_image);
            product_name = itemView.findViewById(R.id.product_name);
            product_mrp = itemView.findViewById(R.id.product_mrp);
            product_price = itemView.findViewById(R.id.product_price);
            discount = itemView.findViewById(R.id.discount);
            add_to_cart=itemView.findViewById(R.id.add_to_cart);

        }


    }

    // Keeps products whose name or company name contains the text
    public void filter(String charText) {
        // The query is lowercased with the default locale, the same way each product field is, so
        // matching ignores case. For example, "para" matches a product named "Paracetamol".
        charText = charText.toLowerCase(Locale.getDefault());
        dataList.clear();
        if (charText.length() == 0) {
            // An empty query restores every item from the constructor snapshot.
            dataList.addAll(dataList1);
        }
        else
        {
            for (ProductModel wp : dataList1)
            {
                // The company name is checked only when the name fails, so a product matching both
                // is added once.
                if (wp.getProduct_name().toLowerCase(Locale.getDefault()).contains(charText))
                {
                    dataList.add(wp);
                }
                else if (wp.getCompany_name().toLowerCase(Locale.getDefault()).contains(charText)) {
                    dataList.add(wp);
                }
            }
        }
        // A full rebind is needed because any number of rows may have changed.
        notifyDataSetChanged();
    }
}
