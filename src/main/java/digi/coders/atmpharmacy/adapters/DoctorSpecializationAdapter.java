/*
 * Shows doctor specializations as icon-and-name tiles and opens the doctor list for the tapped
 * one. The tapped CategoryModel is handed over through the static DoctorList.categoryModel field,
 * which is set before DoctorList starts so the new screen can read it.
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
import digi.coders.atmpharmacy.activity.DoctorList;
import digi.coders.atmpharmacy.model.CategoryModel;

import java.util.List;

public class DoctorSpecializationAdapter extends RecyclerView.Adapter<DoctorSpecializationAdapter.ViewHolder> {

    private List<CategoryModel> dataList;
    Context ctx;

    public DoctorSpecializationAdapter(Context ctx, List<CategoryModel> dataList) {
        this.ctx = ctx;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.doc_spec, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Icons come from the server's specialization icon folder, with the app logo shown while
        // loading.
        Picasso.get().load("http://medshop.example/panel/assets/images/DoctorList-specialization_icon/"+dataList.get(position).getCategory_icon()).placeholder(R.drawable.logo).into(holder.category_icon);
        holder.category_name.setText(dataList.get(position).getCategory_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the index captured at bind time, and the tap is skipped if that
                // index is RecyclerView.NO_POSITION.
                if (position != RecyclerView.NO_POSITION) {
                    DoctorList.categoryModel = dataList.get(position);
                    Intent i = new Intent(ctx, DoctorList.class);
                    // A new-task flag is required when ctx is not an Activity context.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ctx.startActivity(i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView category_icon;
        TextView category_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            category_icon = itemView.findViewById(R.id.category_icon);
            category_name = itemView.findViewById(R.id.category_name);
        }
    }
}
