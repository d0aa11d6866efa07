/*
 * Lists pathology lab tests, held as ProductModel items, in a RecyclerView. Each card shows the
 * name, the price, the MRP struck through, the title and the discount. The constructor keeps the
 * caller's list as the shown list and copies all of its entries into a second list. filter
 * rebuilds the shown list from that copy by product or company name. Tapping the card or its
 * button stores the chosen model in a static field of LabTestDetail and then starts that activity.
 */
package digi.coders.atmpharmacy.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import digi.coders.atmpharmacy.R;
import digi.coders.atmpharmacy.activity.LabTestDetail;
import digi.coders.atmpharmacy.model.ProductModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LabTestAdapter extends RecyclerView.Adapter<LabTestAdapter.ViewHolder> {

    Context ctx;
    /**
     * The list RecyclerView draws. It is the caller's own list object, so filter changes the
     * caller's list too.
     */
    private List<ProductModel> dataList;
    /**
     * Snapshot of every entry, taken in the constructor, that filter reads from and never changes.
     */
    private List<ProductModel> dataList1;

    public LabTestAdapter(Context ctx, List<ProductModel> dataList) {
        this.ctx = ctx;
        this.dataList = dataList;
        dataList1 = new ArrayList<>();
        dataList1.addAll(dataList);
    }

    @NonNull
    @Override
    public LabTestAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lab_test_cardview, parent, false);

        return new LabTestAdapter.ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull LabTestAdapter.ViewHolder holder, final int position) {
        Picasso.get().load("http://medstore.example/admin/assets/images/Pathology-test_image/"+dataList.get(position).getImage()).placeholder(R.drawable.logo).into(holder.product_image);
        // fill the views with datas
        holder.product_name.setText(dataList.get(position).getProduct_name());
        // Html.fromHtml turns the HTML character reference into its character, which goes before
        // the price with a space between them.
        holder.product_price.setText(Html.fromHtml("&#8377")+" "+dataList.get(position).getPrice());
        holder.product_mrp.setText(Html.fromHtml("&#8377")+" "+dataList.get(position).getMrp());
        // The strike-through flag is OR-ed into the existing paint flags, so the MRP is crossed
        // out without losing the other flags.
        holder.product_mrp.setPaintFlags(holder.product_mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.title.setText(dataList.get(position).getProduct_title());
        // The discount is shown as stored with "% off" appended, so "15" becomes "15% off".
        holder.discount.setText(dataList.get(position).getDiscount() +"% off");


        // The card tap and the button tap both pass this row's model through LabTestDetail's
        // static field, which must be set before the activity starts.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(position != RecyclerView.NO_POSITION){

                    LabTestDetail.productModel = dataList.get(position);

                    Intent intent = new Intent(ctx, LabTestDetail.class);
                    // Needed for startActivity when ctx is not an Activity context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ctx.startActivity(intent);

                }

            }
        });

        // Same action as the card tap, so the button and the rest of the card lead to the same
        // detail screen.
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(position != RecyclerView.NO_POSITION){
                    LabTestDetail.productModel = dataList.get(position);
                    Intent intent = new Intent(ctx, LabTestDetail.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ctx.startActivity(intent);

                }

            }
        });

    }

    // return the size of the dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return dataList.size();
    }

    // Filters the list by product name or company name
    public void filter(String charText) {
        // An empty query restores every entry. Otherwise an entry is kept when its product name or
        // company name contains the query, both lowercased in the default locale. continue keeps
        // an entry that matches both from being added twice. For example, "lipid" keeps a product
        // named "Lipid Profile" at the first check and never reaches the company check.
        charText = charText.toLowerCase(Locale.getDefault());
        dataList.clear();
        if (charText.length() == 0) {
            dataList.addAll(dataList1);
        } else {
            for (ProductModel wp : dataList1) {
                if (wp.getProduct_name().toLowerCase(Locale.getDefault()).contains(charText)) {
                    dataList.add(wp);
                    continue;
                }
                if (wp.getCompany_name().toLowerCase(Locale.getDefault()).contains(charText)) {
                    dataList.add(wp);
                }
            }
        }
        // The list was rebuilt as a whole, so every row is redrawn.
        notifyDataSetChanged();
    }


    // provide a reference to the views for each data item
    public class ViewHolder extends RecyclerView.ViewHolder {
        // init the view with each items
        ImageView product_image;
        TextView product_name, product_mrp, product_price, discount, title;
        Button button;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // In lab_test_cardview the image has the id image and the button has the id view.
            product_image = itemView.findViewById(R.id.image);
            product_name =itemView.findViewById(R.id.name);
            product_mrp = itemView.findViewById(R.id.mrp);
            product_price = itemView.findViewById(R.id.price);
            discount = itemView.findViewById(R.id.discount);
            title = itemView.findViewById(R.id.title);
            button = itemView.findViewById(R.id.view);
        }
    }
}
