/*
 * Shows a list of PathologyModel entries as hospital cards in a RecyclerView and opens a detail
 * screen for the one that is tapped. The constructor keeps the caller's list as the shown list and
 * copies all of its entries into a second list. filter rebuilds the shown list from that copy and
 * tells RecyclerView to redraw. onBindViewHolder fills each card from the shown list. Its click
 * listener hands the chosen model to HospitalDetail through a static field and then starts that
 * activity.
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
import digi.coders.atmpharmacy.activity.HospitalDetail;
import digi.coders.atmpharmacy.model.PathologyModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HospitalAdapter extends RecyclerView.Adapter<HospitalAdapter.ViewHolder> {

    Context ctx;
    /**
     * The list RecyclerView draws. It is the same object the caller passed in, so filter clears
     * and refills the caller's list as well.
     */
    private List<PathologyModel> dataList;
    /**
     * Snapshot of every entry, taken once in the constructor. filter only reads it, so entries
     * added to the caller's list after construction are not part of it.
     */
    private List<PathologyModel> dataList1;

    public HospitalAdapter(Context ctx, List<PathologyModel> dataList) {
        this.ctx = ctx;
        this.dataList = dataList;
        dataList1 = new ArrayList<>();
        dataList1.addAll(dataList);
    }

    // create a new view for each list item
    @NonNull
    @Override
    public HospitalAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hospitals_list_cardview, parent, false);

        return new ViewHolder(view);

    }

    // replace the content of a view (invoke by the layout manager)
    @Override
    public void onBindViewHolder(@NonNull HospitalAdapter.ViewHolder holder, final int position) {
        // fill the views with datas
        Picasso.get().load("http://medstore.example/admin/assets/images/Hospital-Profile/"+dataList.get(position).getImage()).placeholder(R.drawable.logo).into(holder.pathology_image);
        holder.pathology_name.setText(dataList.get(position).getName());

        // An empty rating or an empty review count shows "0 (No Ratings)". Otherwise the two are
        // combined, so rating "4.5" with review "12" shows "4.5 (12 Ratings)".
        if ("".equals(dataList.get(position).getRating()) || dataList.get(position).getReview().equals("")){
            holder.rating.setText("0 (No Ratings)");
        }else {
            holder.rating.setText(dataList.get(position).getRating() + " (" + dataList.get(position).getReview() + " Ratings)");

        }

        // Only the exact, case-sensitive status "Open" shows green text with the closing time. Any
        // other status, such as "Closed" or "open", shows red text with the opening time.
        if (dataList.get(position).getStatus().equals("Open")){
            holder.status.setTextColor(ctx.getResources().getColor(R.color.Green));
            holder.status.setText(dataList.get(position).getStatus() + ", ");
            holder.time.setText(" Closes At "+ dataList.get(position).getClose_time());
        }else {
            holder.status.setTextColor(ctx.getResources().getColor(R.color.Red));
            holder.status.setText(dataList.get(position).getStatus() + ", ");
            holder.time.setText(" Opens At "+ dataList.get(position).getOpen_time());

        }

        holder.address.setText(dataList.get(position).getAddress());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The listener keeps the position given to this bind, so it refers to whatever
                // entry was at that index in dataList when the card was bound.
                if(position != RecyclerView.NO_POSITION){

                    // The selected model goes to HospitalDetail through a static field rather than
                    // as an intent extra, so it has to be assigned before the activity starts.
                    HospitalDetail.pathologyModel = dataList.get(position);

                    Intent intent = new Intent(ctx, HospitalDetail.class);
                    // Starting an activity from a Context that is not an Activity needs this flag,
                    // and ctx here can be any Context.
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

    // Filters the list by name, address or status
    public void filter(String charText) {
        // The query is lowercased with the default locale, and dataList is then rebuilt from the
        // full copy. An empty query restores every entry. Otherwise an entry is kept when its
        // name, address or status contains the query. For the query "care", an entry named "City
        // Care" is added at the name check, and continue skips the address and status checks, so
        // it is added only once. Kept entries keep their order from the full copy.
        charText = charText.toLowerCase(Locale.getDefault());
        dataList.clear();
        if (charText.length() == 0) {
            dataList.addAll(dataList1);
        } else {
            for (PathologyModel wp : dataList1) {
                if (wp.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    dataList.add(wp);
                    continue;
                }
                if (wp.getAddress().toLowerCase(Locale.getDefault()).contains(charText)) {
                    dataList.add(wp);
                    continue;
                }
                if (wp.getStatus().toLowerCase(Locale.getDefault()).contains(charText)) {
                    dataList.add(wp);
                }
            }
        }
        // The whole list was replaced rather than edited item by item, so every row is redrawn.
        notifyDataSetChanged();
    }


    // provide a reference to the views for each data item
    public class ViewHolder extends RecyclerView.ViewHolder {
        // init the view with each items
        ImageView pathology_image;
        TextView pathology_name, rating, status, time, address;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // Each view is looked up once per holder, so binding a recycled card does not search
            // its view tree again.
            pathology_image = itemView.findViewById(R.id.pathology_image);
            pathology_name =itemView.findViewById(R.id.pathology_name);
            rating = itemView.findViewById(R.id.rating);
            status = itemView.findViewById(R.id.status);
            time = itemView.findViewById(R.id.time);
            address = itemView.findViewById(R.id.address);

        }
    }
}
