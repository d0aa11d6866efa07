/*
 * Lists the user's prescriptions in a RecyclerView, each row with its image, id and date with
 * time. Tapping a row opens DeliveredPrescriptionDetail for it. Images load through Picasso from a
 * base path joined with the stored file name, and the logo shows while an image loads. The chosen
 * model is passed through a static field of the detail activity, which is set before the activity
 * starts. The caller's list is used directly, and there is no filter.
 */
package digi.coders.atmpharmacy.adapters;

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
import digi.coders.atmpharmacy.activity.DeliveredPrescriptionDetail;
import digi.coders.atmpharmacy.helper.MyPrescriptionModel;

import java.util.List;

public class MyPrescriptionAdapter extends RecyclerView.Adapter<MyPrescriptionAdapter.ViewHolder> {

    Context ctx;
    /**
     * The caller's own list, read at each bind and each tap with no copy kept.
     */
    private List<MyPrescriptionModel> dataList;

    public MyPrescriptionAdapter(Context ctx, List<MyPrescriptionModel> dataList) {
        this.ctx = ctx;
        this.dataList = dataList;
    }

    // create a new view for each list item
    @NonNull
    @Override
    public MyPrescriptionAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_prescription_layout, parent, false);

        return new MyPrescriptionAdapter.ViewHolder(view);

    }

    // replace the content of a view (invoke by the layout manager)
    @Override
    public void onBindViewHolder(@NonNull MyPrescriptionAdapter.ViewHolder holder, final int position) {
        // fill the views with datas
        Picasso.get().load("http://medstore.example/admin/assets/images/Prescription/"+dataList.get(position).getPrescription_image()).placeholder(R.drawable.logo).into(holder.prescription_image);

        holder.prescription_id.setText(dataList.get(position).getPrescription_id());
        // Date and time are joined with " , " into one line.
        holder.prescription_date.setText(dataList.get(position).getDate()+" , "+dataList.get(position).getTime());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The listener keeps the position of this bind and reads that index from dataList
                // when the row is tapped.
                if(position != RecyclerView.NO_POSITION){

                    // The selected prescription goes to DeliveredPrescriptionDetail through a
                    // static field, which has to be assigned before the activity starts.
                    DeliveredPrescriptionDetail.myPrescriptionModel = dataList.get(position);

                    Intent intent = new Intent(ctx, DeliveredPrescriptionDetail.class);
                    // Needed for startActivity when ctx is not an Activity context.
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

    // provide a reference to the views for each data item
    public class ViewHolder extends RecyclerView.ViewHolder {
        // init the view with each items
        ImageView prescription_image;
        TextView  prescription_id, prescription_date;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // The image, id and date views come from my_prescription_layout and are found once per
            // holder.
            prescription_image= itemView.findViewById(R.id.prescription_image);
            prescription_id = itemView.findViewById(R.id.prescription_id);
            prescription_date = itemView.findViewById(R.id.prescription_date);


        }
    }
}
