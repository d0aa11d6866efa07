/*
 * Shows ProductModel items as an image and a product name, reusing the pharmacy_subcategory_list
 * layout and its category_icon and category_name views. onBindViewHolder takes the image folder
 * from the product's type and loads the picture with Picasso. A tap stores the product in the
 * static PharmacyProductDetail.productModel field and then starts that screen with the type in the
 * "Type" extra.
 */
package digi.coders.atmpharmacy.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import digi.coders.atmpharmacy.R;
import digi.coders.atmpharmacy.activity.PharmacyProductDetail;
import digi.coders.atmpharmacy.model.ProductModel;

import java.util.List;

public class PopularAdapter extends RecyclerView.Adapter<PopularAdapter.ViewHolder> {
    /**
     * Base URL prefix. The type-specific product_image folder and the image file name follow it.
     */
    private static final String IMAGE_URL = "http://store-admin.example/admin/assets/images/";
    /**
     * Product list held by reference. It must be non-null for getItemCount.
     */
    private List<ProductModel> dataList;
    /**
     * Starts PharmacyProductDetail on a tap.
     */
    Context ctx;

    public PopularAdapter(Context ctx, List<ProductModel> arrayList){
        this.ctx = ctx;
        this.dataList=arrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the same row layout as the subcategory list. The ViewHolder therefore reads the
        // category_icon and category_name ids.
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.pharmacy_subcategory_list,parent,false);
        return new ViewHolder(v);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // The product type selects one of four folders. For example, type Doctor with image c.png
        // gives IMAGE_URL + "Doctor-product_image/c.png". Any other type starts no load, and a
        // null type throws because equals is called on it.
        if (dataList.get(position).getType().equals("Pharmacy")) {
            Picasso.get().load(IMAGE_URL + "Pharmacy-product_image/" + dataList.get(position).getImage()).placeholder(R.drawable.logo).into(holder.product_image);
        }else if (dataList.get(position).getType().equals("Surgical")){
            Picasso.get().load(IMAGE_URL + "Surgical-product_image/" + dataList.get(position).getImage()).placeholder(R.drawable.logo).into(holder.product_image);
        }else if (dataList.get(position).getType().equals("Generic")){
            Picasso.get().load(IMAGE_URL + "Generic-product_image/" + dataList.get(position).getImage()).placeholder(R.drawable.logo).into(holder.product_image);
        }else if (dataList.get(position).getType().equals("Doctor")){
            Picasso.get().load(IMAGE_URL + "Doctor-product_image/" + dataList.get(position).getImage()).placeholder(R.drawable.logo).into(holder.product_image);
        }
        holder.product_name.setText(dataList.get(position).getProduct_name());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position!=RecyclerView.NO_POSITION){
                    // Stored before startActivity so that the static field already holds this
                    // product when PharmacyProductDetail starts.
                    PharmacyProductDetail.productModel=dataList.get(position);
                    Intent i=new Intent(ctx,PharmacyProductDetail.class);
                    i.putExtra("Type",dataList.get(position).getType());
                    // NEW_TASK allows the launch from a non-Activity ctx.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ctx.startActivity(i);
                }
            }
        });
    }



    @Override
                 public int getItemCount() {

                      // One row per product. An empty list shows nothing.
                      return dataList.size();
                      }

    /**
     * The field names describe products, but the ids are the shared layout's category_icon and
     * category_name.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView product_image;
        TextView product_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            product_image=itemView.findViewById(R.id.category_icon);
            product_name=itemView.findViewById(R.id.category_name);
        }
    }

              }
