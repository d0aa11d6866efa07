/*
 * Shows a list of CategoryModel rows as subcategories, each with an icon and a name, and opens
 * PharmacyProduct when a row is tapped. onCreateViewHolder inflates pharmacy_subcategory_list and
 * wraps it in a ViewHolder that holds the icon and name views. onBindViewHolder builds each icon
 * URL from IMAGE_URL and a folder named after the category type plus "-subcategory_icon". The
 * tapped model is passed through the static PharmacyProduct.categoryModel field, and the category
 * type goes in the "Type" extra.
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
import digi.coders.atmpharmacy.activity.PharmacyProduct;
import digi.coders.atmpharmacy.model.CategoryModel;

import java.util.List;

public class PharmacySubcategoryAdapter extends RecyclerView.Adapter<PharmacySubcategoryAdapter.ViewHolder> {
    /**
     * Shared prefix for the icon URLs. The type folder and the icon file name are added after it.
     */
    private static final String IMAGE_URL = "http://store-admin.example/admin/assets/images/";
    /**
     * Not copied, so the adapter shows whatever the caller's list holds. A null list would fail in
     * getItemCount.
     */
    private List<CategoryModel> dataList;
    /**
     * Context that starts PharmacyProduct from the click handler.
     */
    Context ctx;

    public PharmacySubcategoryAdapter(Context ctx, List<CategoryModel> arrayList){
        this.ctx = ctx;
        this.dataList=arrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.pharmacy_subcategory_list,parent,false);
        return new ViewHolder(v);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Only the types Pharmacy, Surgical, Generic and Doctor start a load, each from its own
        // folder. For example, type Generic with icon b.jpg loads IMAGE_URL +
        // "Generic-subcategory_icon/b.jpg". equals is called on the type, so the type must not be
        // null.
        if (dataList.get(position).getCategory_type().equals("Pharmacy")) {
            Picasso.get().load(IMAGE_URL + "Pharmacy-subcategory_icon/" + dataList.get(position).getCategory_icon()).placeholder(R.drawable.logo).into(holder.category_icon);
        }else if (dataList.get(position).getCategory_type().equals("Surgical")){
            Picasso.get().load(IMAGE_URL + "Surgical-subcategory_icon/" + dataList.get(position).getCategory_icon()).placeholder(R.drawable.logo).into(holder.category_icon);
        }else if (dataList.get(position).getCategory_type().equals("Generic")){
            Picasso.get().load(IMAGE_URL + "Generic-subcategory_icon/" + dataList.get(position).getCategory_icon()).placeholder(R.drawable.logo).into(holder.category_icon);
        }else if (dataList.get(position).getCategory_type().equals("Doctor")){
            Picasso.get().load(IMAGE_URL + "Doctor-subcategory_icon/" + dataList.get(position).getCategory_icon()).placeholder(R.drawable.logo).into(holder.category_icon);
        }
        // The name is set for every row, whatever the type.
        holder.category_name.setText(dataList.get(position).getCategory_name());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position!=RecyclerView.NO_POSITION){
                    // Set before the launch so that PharmacyProduct finds this row in its static
                    // field. The intent carries only the type string.
                    PharmacyProduct.categoryModel=dataList.get(position);
                    Intent i=new Intent(ctx,PharmacyProduct.class);
                    i.putExtra("Type",dataList.get(position).getCategory_type());
                    // Needed for startActivity when ctx is not an Activity context.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ctx.startActivity(i);
                }
            }
        });
    }



    @Override
                 public int getItemCount() {

                      // Matches the list size. Zero items means an empty list view.
                      return dataList.size();
                      }

    /**
     * Caches the category_icon and category_name views so binding does not call findViewById each
     * time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView  category_icon;
        TextView category_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            category_icon=(ImageView)itemView.findViewById(R.id.category_icon);
            category_name=(TextView) itemView.findViewById(R.id.category_name);
        }
    }

              }
