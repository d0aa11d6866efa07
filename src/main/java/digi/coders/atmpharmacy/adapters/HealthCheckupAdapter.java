/*
 * Shows health checkup categories as icon-and-name tiles and opens the hospital test screen for
 * the tapped one. The tapped CategoryModel is put in the static HospitalTest.categoryModel before
 * that screen starts, and its category type travels along as the HId extra.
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
import digi.coders.atmpharmacy.activity.HospitalTest;
import digi.coders.atmpharmacy.model.CategoryModel;

import java.util.List;

public class HealthCheckupAdapter extends RecyclerView.Adapter<HealthCheckupAdapter.ViewHolder> {

    private List<CategoryModel> dataList;
    Context ctx;

    public HealthCheckupAdapter(Context ctx, List<CategoryModel> dataList) {
        this.ctx = ctx;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public HealthCheckupAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reuses pharmacy_category_list, so that layout must hold the ids category_icon and
        // category_name that ViewHolder looks up.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pharmacy_category_list, parent, false);
        return new HealthCheckupAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HealthCheckupAdapter.ViewHolder holder, final int position) {
        // Icons are loaded from the server's hospital category icon folder, with the app logo as a
        // placeholder.
        Picasso.get().load("http://medshop.example/panel/assets/images/Hospital-category_icon/"+dataList.get(position).getCategory_icon()).placeholder(R.drawable.logo).into(holder.category_icon);
        holder.category_name.setText(dataList.get(position).getCategory_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips the tap if the index captured at bind time is RecyclerView.NO_POSITION.
                if (position != RecyclerView.NO_POSITION) {
                    HospitalTest.categoryModel = dataList.get(position);
                    Intent i = new Intent(ctx, HospitalTest.class);
                    i.putExtra("HId",dataList.get(position).getCategory_type());
                    // Required when ctx is not an Activity context.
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
