/*
 * Lists prescriptions as rows with an image, an id and a date-time line, and opens a detail screen
 * when a row is tapped. Each row's image is fetched by Picasso from a fixed server prescription
 * folder with the model's image file name appended, showing the logo meanwhile. A tap hands the
 * chosen MyPrescriptionModel to NewPrescriptionDetail through that activity's static field and
 * then starts it, so the model travels outside the intent's extras.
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
import digi.coders.atmpharmacy.activity.NewPrescriptionDetail;
import digi.coders.atmpharmacy.helper.MyPrescriptionModel;

import java.util.List;

public class NewPrescriptionAdapter extends RecyclerView.Adapter<NewPrescriptionAdapter.ViewHolder> {
    Context ctx;
    private List<MyPrescriptionModel> dataList;


    public NewPrescriptionAdapter(Context ctx, List<MyPrescriptionModel> dataList)
    {

        this.ctx = ctx;
        this.dataList = dataList;

    }



    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_prescription_layout, parent, false);



        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        Picasso.get().load("http://medstore.example/panel/assets/images/Prescription/" + dataList.get(position).getPrescription_image()).placeholder(R.drawable.logo).into(holder.prescription_image);
        holder.prescription_id.setText(dataList.get(position).getPrescription_id());
        // Date and time are joined with " , ", so date D and time T show as "D , T".
        holder.prescription_date.setText(dataList.get(position).getDate() + " , " + dataList.get(position).getTime());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when this row was bound, not looked up again at
                // tap time.
                if (position != RecyclerView.NO_POSITION) {


                    // The static field is assigned before startActivity so it holds this row's
                    // model when the detail screen starts.
                    NewPrescriptionDetail.myPrescriptionModel = dataList.get(position);
                    Intent intent = new Intent(ctx, NewPrescriptionDetail.class);
                    // NEW_TASK lets startActivity run from a context that may not be an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ctx.startActivity(intent);
                }

            }
        });
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView prescription_image;
        TextView prescription_id;
        TextView prescription_date;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            prescription_image = itemView.findViewById(R.id.prescription_image);
            prescription_id = itemView.findViewById(R.id.prescription_id);
            prescription_date = itemView.findViewById(R.id.prescription_date);

        }
    }
}
