/*
 * Shows a list of appointment records as rows, one AppointModel per row, in list order.
 * onCreateViewHolder inflates the shared history row layout and the ViewHolder finds its views
 * once. onBindViewHolder then fills them from the record at the given index and turns the stored
 * status code into a readable phrase. The adapter keeps the list it was given, not a copy, so
 * changes to that list appear only after the owner calls a notify method.
 */
package digi.coders.atmpharmacy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import digi.coders.atmpharmacy.R;
import digi.coders.atmpharmacy.model.AppointModel;

import java.util.List;

public class AppointmentHistoryAdapter extends RecyclerView.Adapter<AppointmentHistoryAdapter.ViewHolder> {

    Context ctx;
    private List<AppointModel> dataList;

    public AppointmentHistoryAdapter(Context ctx, List<AppointModel> dataList) {
        this.ctx = ctx;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params while leaving RecyclerView to attach the view itself.
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.appoint_history_layout, parent, false);
        return new ViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int i) {

        // The icon value is passed to Picasso unchanged, with no path prefix and no placeholder,
        // unlike the blood bank rows.
        Picasso.get().load(dataList.get(i).getIcon()).into(holder.icon);
        holder.doc_name.setText(dataList.get(i).getName());
        holder.address.setText(dataList.get(i).getAddress());
        // Only the reference and patient fields get a label prefix, and the other fields are shown
        // raw. For example, a ref_no of 1042 gives "Reference Number : 1042".
        holder.ref_no.setText("Reference Number : "+dataList.get(i).getRef_no());
        holder.p_name.setText("Patient Name : "+dataList.get(i).getP_name());
        holder.date.setText(dataList.get(i).getDate());
        holder.time.setText(dataList.get(i).getTime());
        // Status matching ignores case, so "waiting" and "WAITING" both give "Appointment
        // Requested". Any other value is shown as it is, and a null status throws here.
        if (dataList.get(i).getStatus().equalsIgnoreCase("Waiting")){
            holder.status.setText("Appointment Requested");
        }else if (dataList.get(i).getStatus().equalsIgnoreCase("Accepted")){
            holder.status.setText("Appointment Confirmed");
        }else if (dataList.get(i).getStatus().equalsIgnoreCase("Rejected")){
            holder.status.setText("Appointment Rejected");
        }else if (dataList.get(i).getStatus().equalsIgnoreCase("Cancelled")){
            holder.status.setText("Appointment Cancelled");
        }else if (dataList.get(i).getStatus().equalsIgnoreCase("Success")){
            holder.status.setText("Appointment Successfully Done");
        }else {
            holder.status.setText(dataList.get(i).getStatus());
        }

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views are looked up once per inflated row and reused on every bind, so binding does no
         * view search.
         */
        TextView doc_name, address, ref_no, p_name, date, time, status;
        ImageView icon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            doc_name = itemView.findViewById(R.id.name);
            address = itemView.findViewById(R.id.address);
            ref_no = itemView.findViewById(R.id.ref_no);
            p_name = itemView.findViewById(R.id.patient_name);
            date = itemView.findViewById(R.id.date);
            time = itemView.findViewById(R.id.time);
            status = itemView.findViewById(R.id.status);
            icon = itemView.findViewById(R.id.image);
        }
    }
}
