/*
 * Shows a list of CategoryModel rows, each as an icon and a name, and opens PharmacySubcategory
 * when a row is tapped. RecyclerView calls onCreateViewHolder to inflate pharmacy_category_list
 * and keep its two views in a ViewHolder, then calls onBindViewHolder to fill them for one
 * position. The icon URL is built from IMAGE_URL, a folder picked by the row's category type, and
 * the icon file name. The tapped model is handed on through the static
 * PharmacySubcategory.categoryModel field, and the type goes in the "Type" intent extra.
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
import digi.coders.atmpharmacy.activity.PharmacySubcategory;
import digi.coders.atmpharmacy.model.CategoryModel;

import java.util.List;

public class PharmacyCategoryAdapter extends RecyclerView.Adapter<PharmacyCategoryAdapter.ViewHolder> {
    /**
     * Base prefix for every icon URL. A type folder and a file name are appended to it.
     */
    private static final String IMAGE_URL = "http://store-admin.example/admin/assets/images/";
    /**
     * Kept by reference, not copied, so the caller's list is what gets shown. It must be non-null
     * because getItemCount calls size on it.
     */
    private List<CategoryModel> dataList;
    /**
     * Used to start the next screen from a tap. That is why the intent carries
     * FLAG_ACTIVITY_NEW_TASK.
     */
    Context ctx;

    public PharmacyCategoryAdapter(Context ctx, List<CategoryModel> arrayList){
        this.ctx = ctx;
        this.dataList=arrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.pharmacy_category_list,parent,false);
        return new ViewHolder(v);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // The category type picks the image folder. It must be non-null because equals is called
        // on it. For type Surgical and icon a.png, the URL is IMAGE_URL +
        // "Surgical-category_icon/a.png". A type that matches none of the four starts no image
        // load.
        if (dataList.get(position).getCategory_type().equals("Pharmacy")) {
            // The logo drawable is shown while Picasso loads the icon.
            Picasso.get().load(IMAGE_URL + "Pharmacy-category_icon/" + dataList.get(position).getCategory_icon()).placeholder(R.drawable.logo).into(holder.category_icon);
        }else if (dataList.get(position).getCategory_type().equals("Surgical")){
            Picasso.get().load(IMAGE_URL + "Surgical-category_icon/" + dataList.get(position).getCategory_icon()).placeholder(R.drawable.logo).into(holder.category_icon);
        }else if (dataList.get(position).getCategory_type().equals("Generic")){
            Picasso.get().load(IMAGE_URL + "Generic-category_icon/" + dataList.get(position).getCategory_icon()).placeholder(R.drawable.logo).into(holder.category_icon);
        }else if (dataList.get(position).getCategory_type().equals("Doctor")){
            Picasso.get().load(IMAGE_URL + "Doctor-category_icon/" + dataList.get(position).getCategory_icon()).placeholder(R.drawable.logo).into(holder.category_icon);
        }
        holder.category_name.setText(dataList.get(position).getCategory_name());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position!=RecyclerView.NO_POSITION){
                    // Assigned before startActivity so that the static field already holds this
                    // row when PharmacySubcategory starts. Only the type travels inside the
                    // intent.
                    PharmacySubcategory.categoryModel=dataList.get(position);
                    Intent i=new Intent(ctx,PharmacySubcategory.class);
                    i.putExtra("Type",dataList.get(position).getCategory_type());
                    // NEW_TASK lets startActivity work when ctx is not an Activity, such as an
                    // application context.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ctx.startActivity(i);
                }
            }
        });
    }



    @Override
                 public int getItemCount() {

                      // The row count equals the list size, so an empty list shows no rows.
                      return dataList.size();
                      }

    /**
     * Looks up the icon and name views once per inflated row, so each bind reuses them without
     * searching the layout again.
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
