/*
 * RecyclerView adapter that lists tracking steps, one row per TrackOrderModel in the given list.
 * Each row inflates track_order_item, and binding copies the status, distributor and expected
 * date, then joins the date and time into one text.
 */
package digi.coders.atmpharmacy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import digi.coders.atmpharmacy.R;
import digi.coders.atmpharmacy.model.TrackOrderModel;

public class TrackOrderAdapter extends RecyclerView.Adapter<TrackOrderAdapter.ViewHolderMain> {
    private List<TrackOrderModel> dataList;
    private Context context;

    public TrackOrderAdapter(Context context, List<TrackOrderModel> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolderMain onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.track_order_item, parent, false);
        return new ViewHolderMain(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderMain holder, int position) {
        holder.track_status.setText(dataList.get(position).getTrack_status());
        holder.distributor.setText(dataList.get(position).getDistributor());
        holder.expected_date.setText(dataList.get(position).getExpected_date());
        // Date and time are joined with one space, so a date D and a time 09:40 AM show as "D
        // 09:40 AM".
        holder.date_time.setText(dataList.get(position).getDate() + " " + dataList.get(position).getTime());
    }

    @Override
    public int getItemCount() {
        // The count follows the list passed to the constructor, which is held by reference, so
        // later changes appear only after the adapter is notified.
        return dataList.size();
    }

    /**
     * Looks up the four text views once per inflated row, so binding a recycled row needs no
     * further lookups.
     */
    class ViewHolderMain extends RecyclerView.ViewHolder {
        TextView track_status, distributor, expected_date, date_time;

        ViewHolderMain(View view) {
            super(view);
            track_status = view.findViewById(R.id.track_status);
            distributor = view.findViewById(R.id.distributor);
            expected_date = view.findViewById(R.id.expected_date);
            date_time = view.findViewById(R.id.date_time);
        }
    }
}
