/*
 * Creates one related-test card per string in the array but puts none of the strings into the
 * card. Every row therefore shows only what the health_checkup_related_test_cardview layout holds.
 */
package digi.coders.atmpharmacy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import digi.coders.atmpharmacy.R;

public class HealthCheckupRelatedTestAdapter extends RecyclerView.Adapter<HealthCheckupRelatedTestAdapter.ViewHolder> {

    String[] items;
    Context ctx;

    public HealthCheckupRelatedTestAdapter(String[] items, Context ctx) {
        this.items = items;
        this.ctx = ctx;
    }

    @NonNull
    @Override
    public HealthCheckupRelatedTestAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HealthCheckupRelatedTestAdapter.ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.health_checkup_related_test_cardview, parent, false
                )
        );
    }

    /**
     * Binds nothing, so every row keeps the layout's own content whatever its position.
     */
    @Override
    public void onBindViewHolder(@NonNull HealthCheckupRelatedTestAdapter.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The row count is the array length: an empty array gives no rows, and a null array throws
        // here.
        return items.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
