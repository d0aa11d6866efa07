/*
 * Lists MyPrescriptionModel bill lines, each with a medicine name, a price, a quantity and a
 * description, in bill_detail_layout rows. onBindViewHolder only fills text, and no click listener
 * is set, so the rows are display only. Price and quantity get fixed English labels in front of
 * the model's values.
 */
package digi.coders.atmpharmacy.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import digi.coders.atmpharmacy.R;
import digi.coders.atmpharmacy.helper.MyPrescriptionModel;

import java.util.List;

public class PrescriptionBillAdapter extends RecyclerView.Adapter<PrescriptionBillAdapter.ViewHolder> {

    /**
     * Bill lines held by reference. The list must be non-null because getItemCount calls size on
     * it.
     */
    private List<MyPrescriptionModel> dataList;
    /**
     * Stored by the constructor but not used in binding.
     */
    Context ctx;

    public PrescriptionBillAdapter(Context ctx, List<MyPrescriptionModel> arrayList){
        this.ctx = ctx;
        this.dataList=arrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row is one bill_detail_layout holding four text views.
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.bill_detail_layout,parent,false);
        return new ViewHolder(v);
    }

    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.medicine_name.setText(dataList.get(position).getProduct_name());
        // Html.fromHtml turns the numeric HTML entity into its single character, and concatenation
        // then uses its text. For price 120, the row reads "Price: ", that character, a space and
        // 120.
        holder.price.setText("Price: "+Html.fromHtml("&#8377")+" "+dataList.get(position).getPrice());
        // For qty 3, the text is "Qty: 3".
        holder.qty.setText("Qty: "+dataList.get(position).getQty());
        holder.description.setText(dataList.get(position).getBill_description());

    }



    @Override
    public int getItemCount() {

        // One row per bill line. An empty list shows no rows.
        return dataList.size();
    }

    /**
     * Looks up the four text views once per inflated row, so binding only sets text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView medicine_name, price, qty, description;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            medicine_name =itemView.findViewById(R.id.medicine_name);
            price =itemView.findViewById(R.id.price);
            qty =itemView.findViewById(R.id.qty);
            description =itemView.findViewById(R.id.description);
        }
    }

}
