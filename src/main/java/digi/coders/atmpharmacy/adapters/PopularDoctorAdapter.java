/*
 * Shows PathologyModel entries as doctors, each with a profile picture and a name, in the
 * pharmacy_subcategory_list row layout. Every picture is loaded from the Doctor-Profile folder
 * under IMAGE_URL. A tap writes the entry to the static DoctorDetail.pathologyModel field and then
 * starts DoctorDetail without extras.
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
import digi.coders.atmpharmacy.activity.DoctorDetail;
import digi.coders.atmpharmacy.model.PathologyModel;

import java.util.List;

public class PopularDoctorAdapter extends RecyclerView.Adapter<PopularDoctorAdapter.ViewHolder> {
    /**
     * Base prefix. "Doctor-Profile/" and the file name complete each image URL.
     */
    private static final String IMAGE_URL = "http://store-admin.example/admin/assets/images/";
    /**
     * List kept as given. A null list would fail in getItemCount.
     */
    private List<PathologyModel> dataList;
    /**
     * Context that launches DoctorDetail.
     */
    Context ctx;

    public PopularDoctorAdapter(Context ctx, List<PathologyModel> arrayList){
        this.ctx = ctx;
        this.dataList=arrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Same row layout as the subcategory adapter, so the ids read below are category_icon and
        // category_name.
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.pharmacy_subcategory_list,parent,false);
        return new ViewHolder(v);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // For image e.jpg, this loads IMAGE_URL + "Doctor-Profile/e.jpg", with the logo as
        // placeholder.
        Picasso.get().load(IMAGE_URL + "Doctor-Profile/" + dataList.get(position).getImage()).placeholder(R.drawable.logo).into(holder.doctor_image);
        holder.doctor_name.setText(dataList.get(position).getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position!=RecyclerView.NO_POSITION){
                    // DoctorDetail gets the entry only through this static field, so it is set
                    // before the activity starts.
                    DoctorDetail.pathologyModel=dataList.get(position);
                    Intent i=new Intent(ctx,DoctorDetail.class);
                    // Lets the launch work from a non-Activity context.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ctx.startActivity(i);
                }
            }
        });
    }



    @Override
                 public int getItemCount() {

                      // One row per list entry.
                      return dataList.size();
                      }

    /**
     * Maps the shared layout's ids onto the doctor image and name fields.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView doctor_image;
        TextView doctor_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            doctor_image=itemView.findViewById(R.id.category_icon);
            doctor_name=itemView.findViewById(R.id.category_name);
        }
    }

              }
