/*
 * Shows booking records using the same row layout and model as the appointment history, but with
 * booking wording. onBindViewHolder fills each row from the record at its index and labels the
 * reference as a booking number. It maps the five known status codes, ignoring case, to booking
 * phrases.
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

public class BookingHistoryAdapter extends RecyclerView.Adapter<BookingHistoryAdapter.ViewHolder> {

    Context ctx;
    private List<AppointModel> dataList;

    /**
     * The list is kept by reference, so the owner's later changes appear after a notify call.
     */
    public BookingHistoryAdapter(Context ctx, List<AppointModel> dataList) {
        this.ctx = ctx;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This is the same row layout the appointment history uses, so the ViewHolder ids below
        // are shared with it.
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.appoint_history_layout, parent, false);
        return new ViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int i) {
        // The icon value goes to Picasso unchanged, with no path prefix and no placeholder.
        Picasso.get().load(dataList.get(i).getIcon()).into(holder.icon);
        holder.doc_name.setText(dataList.get(i).getName());
        holder.address.setText(dataList.get(i).getAddress());
        holder.ref_no.setText("Booking Number : " + dataList.get(i).getRef_no());
        // Unlike the appointment rows, the patient name is shown here without a label.
        holder.p_name.setText(dataList.get(i).getP_name());
        holder.date.setText(dataList.get(i).getDate());
        holder.time.setText(dataList.get(i).getTime());
        // Matching ignores case, so "accepted" gives "Booking Confirmed". A null status throws
        // here.
        if (dataList.get(i).getStatus().equalsIgnoreCase("Waiting")) {
            holder.status.setText("Booking Requested");
        } else if (dataList.get(i).getStatus().equalsIgnoreCase("Accepted")) {
            holder.status.setText("Booking Confirmed");
        } else if (dataList.get(i).getStatus().equalsIgnoreCase("Rejected")) {
            holder.status.setText("Booking Rejected");
        } else if (dataList.get(i).getStatus().equalsIgnoreCase("Cancelled")) {
            holder.status.setText("Booking Cancelled");
        } else if (dataList.get(i).getStatus().equalsIgnoreCase("Success")) {
            holder.status.setText("Booking Successfully Completed");
        }

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Holds the row's views, which are found once when the row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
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
