/*
 * Lists blood banks and lets the user narrow the list with a search. The constructor keeps the
 * caller's list as the shown list and copies its items into a second list that serves as the full
 * set. filter clears the shown list, refills it from that copy with the matching items, and tells
 * RecyclerView to redraw. Each row shows image, name, rating, open or closed state and address. A
 * tap hands the row's model to the detail screen through a static field and then starts that
 * screen.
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
import digi.coders.atmpharmacy.activity.BloodBankDetail;
import digi.coders.atmpharmacy.model.PathologyModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BloodBankAdapter extends RecyclerView.Adapter<BloodBankAdapter.ViewHolder> {

    Context ctx;
    /**
     * This is the list being shown, and it is the same object the caller passed in, so filter
     * changes the caller's list too.
     */
    private List<PathologyModel> dataList;
    /**
     * The full set is captured at construction, so items added to the caller's list afterwards are
     * dropped by the next filter call.
     */
    private List<PathologyModel> dataList1;

    public BloodBankAdapter(Context ctx, List<PathologyModel> dataList) {
        this.ctx = ctx;
        this.dataList = dataList;
        dataList1 = new ArrayList<>();
        this.dataList1.addAll(dataList);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.blood_bank_cardview, parent, false);
        return new ViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        Picasso.get().load("http://pharmacy-portal.example/admin/assets/images/BloodBank-Profile/" + dataList.get(position).getImage()).placeholder(R.drawable.logo).into(holder.pathology_image);
        holder.pathology_name.setText(dataList.get(position).getName());
        // The rating line needs both rating and review count to be non-empty. For example, "4.5"
        // and "12" give "4.5 (12 Ratings)"; otherwise the row reads "0 (No Ratings)".
        if (!"".equals(dataList.get(position).getRating()) && !dataList.get(position).getReview().equals("")) {
            holder.rating.setText(dataList.get(position).getRating() + " (" + dataList.get(position).getReview() + " Ratings)");
        } else {
            holder.rating.setText("0 (No Ratings)");
        }
        // The match is case sensitive. Only the exact value Open is shown green with the closing
        // time; any other value, such as "open", is shown red with the opening time.
        if (dataList.get(position).getStatus().equals("Open")) {
            holder.status.setTextColor(ctx.getResources().getColor(R.color.Green));
            holder.status.setText(dataList.get(position).getStatus() + ", ");
            holder.time.setText(" Close At " + dataList.get(position).getClose_time());
        } else {
            holder.status.setTextColor(ctx.getResources().getColor(R.color.Red));
            holder.status.setText(dataList.get(position).getStatus() + ", ");
            holder.time.setText(" Open At " + dataList.get(position).getOpen_time());
        }
        holder.address.setText(dataList.get(position).getAddress());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position != RecyclerView.NO_POSITION) {
                    // The intent carries no extras, so the model is set in the detail screen's
                    // static field before the screen starts.
                    BloodBankDetail.pathologyModel = dataList.get(position);
                    Intent intent = new Intent(ctx, BloodBankDetail.class);
                    // Starting an activity from a context that is not an Activity needs this flag.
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
        ImageView pathology_image;
        TextView address, pathology_name, rating, status, time;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            pathology_image = itemView.findViewById(R.id.pathology_image);
            pathology_name = itemView.findViewById(R.id.pathology_name);
            rating = itemView.findViewById(R.id.rating);
            status = itemView.findViewById(R.id.status);
            time = itemView.findViewById(R.id.time);
            address = itemView.findViewById(R.id.address);
        }
    }

    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        dataList.clear();
        // An empty query restores the whole set. A null query throws at toLowerCase before
        // reaching this check.
        if (charText.length() == 0) {
            dataList.addAll(dataList1);
        } else {
            for (PathologyModel wp : dataList1) {
                // Name, then address, then status are tried in turn, and the else-if chain adds
                // each item at most once. For example, the query "open" keeps an item whose status
                // is Open even if neither its name nor its address contains that text.
                if (wp.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    dataList.add(wp);
                } else if (wp.getAddress().toLowerCase(Locale.getDefault()).contains(charText)) {
                    dataList.add(wp);
                } else if (wp.getStatus().toLowerCase(Locale.getDefault()).contains(charText)) {
                    dataList.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }
}
