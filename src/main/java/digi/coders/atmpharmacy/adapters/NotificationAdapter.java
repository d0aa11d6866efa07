/*
 * Fills a notification list from PathologyModel entries: each row gets an image, a title from the
 * name, a description from the about text, and a combined hours-and-email line. The holder finds
 * the four views once, and onBindViewHolder copies the entry at the given position into them. Rows
 * have no click handling and the list is held by reference.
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
import digi.coders.atmpharmacy.model.PathologyModel;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder>  {


    private List<PathologyModel> dataList;


    Context ctx;

    public NotificationAdapter(Context ctx, List<PathologyModel> dataList){

            this.ctx = ctx;
            this.dataList=dataList;



    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_list, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The image value is handed to Picasso as it stands, with no folder prefix, and the logo
        // shows until it loads.
        Picasso.get().load(dataList.get(position).getImage()).placeholder(R.drawable.logo).into(holder.image);
        holder.title.setText(dataList.get(position).getName());
        holder.description.setText(dataList.get(position).getAbout());
        // Opening and closing times are separated by four spaces and the email goes on a second
        // line, e.g. open "9 AM" and close "8 PM" give "9 AM    8 PM" with the email below.
        holder.date.setText(dataList.get(position).getOpen_time()+"    "+dataList.get(position).getClose_time()+"\n"+dataList.get(position).getEmail());

    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class  ViewHolder extends RecyclerView.ViewHolder  {
        ImageView image;
        TextView title;
        TextView description;
        TextView date;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image );
            title = itemView.findViewById(R.id.title);
            description= itemView.findViewById(R.id.description);
            date= itemView.findViewById(R.id.date);
        }
    }
}
