/*
 * Shows pathology labs as cards and supports text search over them. The adapter keeps two lists:
 * dataList, the caller's own list that is displayed, and dataList1, a copy taken at construction
 * that filter() reads from. filter() clears dataList and refills it from the copy, so the caller's
 * list is changed in place. Tapping a card stores the lab in PathologyDetail's static field and
 * starts that activity.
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
import digi.coders.atmpharmacy.activity.PathologyDetail;
import digi.coders.atmpharmacy.model.PathologyModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PathologyAdapter extends RecyclerView.Adapter<PathologyAdapter.ViewHolder> {
    Context ctx;
    private List<PathologyModel> dataList;
    // Unfiltered copy that filter() searches
    private List<PathologyModel> dataList1;


    public PathologyAdapter(Context ctx, List<PathologyModel> dataList)
    {

        this.ctx = ctx;
        this.dataList = dataList;
        // The copy is made once, so items added to the caller's list later are not searched and
        // are removed by the next filter() call.
        this.dataList1 = new ArrayList<PathologyModel>();
        dataList1.addAll(dataList);

    }



    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pathology_cardview, parent, false);



        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        Picasso.get().load("http://medstore.example/panel/assets/images/Pathology-Profile/" + dataList.get(position).getImage()).placeholder(R.drawable.logo).into(holder.pathology_image);
        holder.pathology_name.setText(dataList.get(position).getName());
        // Rating and review count are combined, e.g. rating 4.5 with 120 reviews shows "4.5 (120
        // Ratings)".
        holder.rating.setText(dataList.get(position).getRating() + " (" + dataList.get(position).getReview() + " Ratings" + ")");
        // Only the exact string "Open" counts as open: it shows green with the closing time; any
        // other status shows red with the opening time, e.g. "Closed, " then " Open At 9 AM".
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

                    // Assigned before startActivity so the detail screen has this card's model.
                    PathologyDetail.pathologyModel = dataList.get(position);
                    Intent intent = new Intent(ctx, PathologyDetail.class);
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
        TextView pathology_name;
        TextView rating;
        TextView status;
        TextView time;
        TextView address;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            pathology_image = itemView.findViewById(R.id.pathology_image );
            pathology_name = itemView.findViewById(R.id.pathology_name);
            rating= itemView.findViewById(R.id.rating);
            status= itemView.findViewById(R.id.status);
            time = itemView.findViewById(R.id.time);
            address= itemView.findViewById(R.id.address);
        }
    }

    /**
     * Matching is a case-insensitive substring test on name, then address, then status; the
     * else-if chain adds each lab at most once even when several fields match. An empty query
     * restores the full copy in its original order. E.g. "op" matches every lab whose status is
     * "Open", plus any whose name or address contains it. notifyDataSetChanged then redraws the
     * whole list.
     */
    public void filter(String s) {

        s = s.toLowerCase(Locale.getDefault());
        dataList.clear();

        if (s.length() == 0) {
            dataList.addAll(dataList1);
        } else {
            for (PathologyModel wp : dataList1) {
                if (wp.getName().toLowerCase(Locale.getDefault()).contains(s)) {
                    dataList.add(wp);

                } else if (wp.getAddress().toLowerCase(Locale.getDefault()).contains(s)) {
                    dataList.add(wp);

                } else if (wp.getStatus().toLowerCase(Locale.getDefault()).contains(s)) {
                    dataList.add(wp);

                }
            }
        }
        notifyDataSetChanged();
    }
}
