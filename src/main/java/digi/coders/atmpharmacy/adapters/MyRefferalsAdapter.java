/*
 * Shows a list of RefModel entries as cards, each with a name, a date and a round picture.
 * onCreateViewHolder inflates a card and its holder looks up the three views once, then
 * onBindViewHolder fills them from the entry at that position. The list passed in is kept by
 * reference, so the item count follows its current size.
 */
package digi.coders.atmpharmacy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import digi.coders.atmpharmacy.R;
import digi.coders.atmpharmacy.model.RefModel;

import java.util.List;

public class MyRefferalsAdapter extends  RecyclerView.Adapter<MyRefferalsAdapter.ViewHolderMain> {
    private List<RefModel> dataList;
    private  Context context;
    
    public MyRefferalsAdapter(Context context, List<RefModel> dataList ){
        this.context = context;
        this.dataList = dataList;
    }
    
    @NonNull
    @Override
    public ViewHolderMain onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_referrals_cardview,parent,false);


        return new ViewHolderMain(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderMain holder, int position) {
        holder.name.setText(dataList.get(position).getName());
        holder.date.setText(dataList.get(position).getDate());
        // Picasso loads the picture from the model's dp value into the circular view, showing the
        // local front_dp drawable until loading finishes.
        Picasso.get().load(dataList.get(position).getDp()).placeholder(R.drawable.front_dp).into(holder.dp);

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
 
    class ViewHolderMain extends  RecyclerView.ViewHolder{
       public final View view;
       TextView name,date;
       CircleImageView dp;

       /**
        * Finds the three views once per inflated card so each bind does not search the layout
        * again.
        */
       ViewHolderMain(View view){
           super(view);
           this.view = view;
           name =  this.view.findViewById(R.id.name);
           date =  this.view.findViewById(R.id.date);
           dp =  this.view.findViewById(R.id.dp);

       }
    }
}
