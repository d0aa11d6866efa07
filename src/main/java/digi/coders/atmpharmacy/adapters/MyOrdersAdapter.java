/*
 * Lists the user's orders in a RecyclerView, showing the order id, a label for the order type, the
 * amount and the date with the time. Tapping a row opens MyOrdersView. The adapter uses the
 * caller's list directly and has no filter. Each tap puts the chosen model in MyOrdersView's
 * static field before starting that activity.
 */
package digi.coders.atmpharmacy.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import digi.coders.atmpharmacy.R;
import digi.coders.atmpharmacy.activity.MyOrdersView;
import digi.coders.atmpharmacy.model.MyOrdersModel;

import java.util.List;

public class MyOrdersAdapter extends RecyclerView.Adapter<MyOrdersAdapter.ViewHolder> {

    Context ctx;
    /**
     * Used as passed in. Changes the caller makes to this list reach the screen only after a
     * notify call on this adapter.
     */
    private List<MyOrdersModel> dataList;

    public MyOrdersAdapter(Context ctx, List<MyOrdersModel> dataList) {
        this.ctx = ctx;
        this.dataList = dataList;
    }

    // create a new view for each list item
    @NonNull
    @Override
    public MyOrdersAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_orders_layout, parent, false);

        return new MyOrdersAdapter.ViewHolder(view);

    }

    // replace the content of a view (invoke by the layout manager)
    @Override
    public void onBindViewHolder(@NonNull MyOrdersAdapter.ViewHolder holder, final int position) {
        // fill the views with datas

        holder.order_id.setText(dataList.get(position).getOrder_id());

        // Maps the stored order type to a label: "Pharmacy" stays as it is, "Surgical" becomes
        // "Surgical Items", "Generic" becomes "Generic Medicine" and "Doctor" becomes "Doctors
        // Requirement". Any other value sets no text, so the view keeps whatever it already shows.
        if (dataList.get(position).getOrder_type().equals("Pharmacy")){
            holder.order_type.setText("Pharmacy");

        }else if (dataList.get(position).getOrder_type().equals("Surgical")){
            holder.order_type.setText("Surgical Items");

        } else if (dataList.get(position).getOrder_type().equals("Generic")){
            holder.order_type.setText("Generic Medicine");

        } else if (dataList.get(position).getOrder_type().equals("Doctor")){
            holder.order_type.setText("Doctors Requirement");

        }

        // Html.fromHtml turns the HTML character reference into its character, which goes before
        // the amount with a space between them.
        holder.amount.setText(Html.fromHtml("&#8377")+" "+dataList.get(position).getAmount());
        // Date and time are joined with " , " into one line, in the form "date , time".
        holder.order_date.setText(dataList.get(position).getDate()+" , "+dataList.get(position).getTime());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The listener keeps the position given to this bind and reads that index from
                // dataList when the row is tapped.
                if(position != RecyclerView.NO_POSITION){

                    // The order reaches MyOrdersView through its static field rather than an
                    // intent extra, so it has to be set before startActivity.
                    MyOrdersView.myOrdersModel = dataList.get(position);

                    Intent intent = new Intent(ctx, MyOrdersView.class);
                    // Lets startActivity work when ctx is not an Activity context.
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

    // provide a reference to the views for each data item
    public class ViewHolder extends RecyclerView.ViewHolder {
        // init the view with each items
        TextView order_id, order_type, order_date, amount;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // order_type is bound to the product_type id in my_orders_layout.
            order_id =itemView.findViewById(R.id.order_id);
            order_type = itemView.findViewById(R.id.product_type);
            order_date = itemView.findViewById(R.id.order_date);
            amount =itemView.findViewById(R.id.amount);

        }
    }
}
