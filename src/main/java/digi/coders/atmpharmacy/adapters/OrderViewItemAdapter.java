/*
 * Shows the products of an order as rows with image, name, company, unit, prices and discount.
 * onBindViewHolder picks an image folder on the server from the product's type, appends the image
 * file name, then writes the text fields and draws the MRP with a strike-through line. The list is
 * held by reference and rows have no click handling.
 */
package digi.coders.atmpharmacy.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import digi.coders.atmpharmacy.R;
import digi.coders.atmpharmacy.model.ProductModel;

import java.util.List;

public class OrderViewItemAdapter extends RecyclerView.Adapter<OrderViewItemAdapter.ViewHolder> {

    Context ctx;
    private List<ProductModel> dataList;

    public OrderViewItemAdapter(Context ctx, List<ProductModel> dataList)
    {

        this.ctx = ctx;
        this.dataList = dataList;

    }



    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_history_item_layout, parent, false);

        return new ViewHolder(view);
    }

    /**
     * Binds one product row; the type check is exact and case-sensitive, so a type other than
     * Pharmacy, Surgical, Generic or Doctor starts no image load for that row.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Product images live in a folder per product type
        if (dataList.get(position).getType().equals("Pharmacy"))
            Picasso.get().load("http://medstore.example/panel/assets/images/Pharmacy-product_image/" + dataList.get(position).getImage()).placeholder(R.drawable.logo).into(holder.product_image);
        else if (dataList.get(position).getType().equals("Surgical"))
            Picasso.get().load("http://medstore.example/panel/assets/images/Surgical-product_image/" + dataList.get(position).getImage()).placeholder(R.drawable.logo).into(holder.product_image);
        else if (dataList.get(position).getType().equals("Generic"))
            Picasso.get().load("http://medstore.example/panel/assets/images/Generic-product_image/" + dataList.get(position).getImage()).placeholder(R.drawable.logo).into(holder.product_image);
        else if (dataList.get(position).getType().equals("Doctor"))
            Picasso.get().load("http://medstore.example/panel/assets/images/Doctor-product_image/" + dataList.get(position).getImage()).placeholder(R.drawable.logo).into(holder.product_image);

        holder.medicine_name.setText(dataList.get(position).getProduct_name());
        // The price is prefixed with the character Html.fromHtml produces from the entity, then a
        // space, then the price value as given.
        holder.price.setText(Html.fromHtml("&#8377") + " " + dataList.get(position).getPrice());
        // The qty view is filled from the product description.
        holder.qty.setText(dataList.get(position).getDescription());
        holder.unit_description.setText(dataList.get(position).getUnit_description());
        holder.unit.setText(dataList.get(position).getUnit());
        holder.company_name.setText(dataList.get(position).getCompany_name());
        // OR-ing keeps the view's other paint flags; setting the strike flag on every bind does no
        // harm on a recycled row where it is already set.
        holder.mrp.setPaintFlags(holder.mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.mrp.setText(Html.fromHtml("&#8377") + " " + dataList.get(position).getMrp());
        // The discount value is shown as a percentage, e.g. a discount of "15" becomes "15% OFF".
        holder.discount.setText(dataList.get(position).getDiscount() + "% OFF");
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Holds the nine row views, looked up once per inflated layout; the product image uses the
     * item_img id.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView product_image;
        TextView medicine_name;
        TextView company_name;
        TextView unit_description;
        TextView price;
        TextView qty;
        TextView unit;
        TextView mrp;
        TextView discount;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            product_image = itemView.findViewById(R.id.item_img);
            medicine_name = itemView.findViewById(R.id.medicine_name);
            company_name = itemView.findViewById(R.id.company_name);
            unit_description = itemView.findViewById(R.id.unit_description);
            price = itemView.findViewById(R.id.price);
            qty = itemView.findViewById(R.id.qty);
            unit = itemView.findViewById(R.id.unit);
            mrp = itemView.findViewById(R.id.mrp);
            discount = itemView.findViewById(R.id.discount);
        }
    }
}
