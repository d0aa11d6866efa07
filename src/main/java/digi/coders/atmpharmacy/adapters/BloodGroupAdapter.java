/*
 * Shows blood group products as priced cards, each with a book button. Each bind loads the image
 * from a fixed path plus the product's image name and fills in name, title, price, struck-through
 * MRP and discount. It also sets a click listener that opens the booking screen with the product's
 * id and type and a fixed type tag.
 */
package digi.coders.atmpharmacy.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import digi.coders.atmpharmacy.R;
import digi.coders.atmpharmacy.activity.BookBloodGroup;
import digi.coders.atmpharmacy.model.ProductModel;

import java.util.List;

public class BloodGroupAdapter extends RecyclerView.Adapter<BloodGroupAdapter.ViewHolder> {

    Context ctx;
    private List<ProductModel> dataList;

    public BloodGroupAdapter(Context ctx, List<ProductModel> dataList) {
        this.ctx = ctx;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row reuses the lab test card layout, so the ids looked up in the ViewHolder (image,
        // name, mrp, price, discount, title, book) must exist in that layout.
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.lab_test_layout, parent, false);
        return new ViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The image name is appended to a fixed folder path, and the logo is shown while the image
        // loads.
        Picasso.get().load("http://pharmacy-portal.example/admin/assets/images/blood_image/" + dataList.get(position).getImage()).placeholder(R.drawable.logo).into(holder.product_image);
        holder.product_name.setText(dataList.get(position).getProduct_name());
        // Html.fromHtml turns the numeric entity into the currency character, which is then joined
        // to the price as plain text.
        holder.product_price.setText(Html.fromHtml("&#8377") + " " + dataList.get(position).getPrice());
        holder.product_mrp.setText(Html.fromHtml("&#8377") + " " + dataList.get(position).getMrp());
        // OR-ing in the flag keeps the view's other paint flags, and setting it again on a reused
        // row changes nothing.
        holder.product_mrp.setPaintFlags(holder.product_mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.title.setText(dataList.get(position).getProduct_title());
        // The discount value is shown as it is with a suffix. For example, 15 gives "15% off".
        holder.discount.setText(dataList.get(position).getDiscount() + "% off");

        holder.book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position != RecyclerView.NO_POSITION) {
                    Intent intent = new Intent(ctx, BookBloodGroup.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The booking screen gets the product id as tb_id, the product's type as
                    // lab_id, and the constant BloodBank as type.
                    intent.putExtra("tb_id", dataList.get(position).getProduct_id());
                    intent.putExtra("lab_id", dataList.get(position).getType());
                    intent.putExtra("type", "BloodBank");
                    ctx.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView product_image;
        Button book;
        TextView product_name, product_mrp, product_price, discount, title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            product_image = itemView.findViewById(R.id.image);
            product_name = itemView.findViewById(R.id.name);
            product_mrp = itemView.findViewById(R.id.mrp);
            product_price = itemView.findViewById(R.id.price);
            discount = itemView.findViewById(R.id.discount);
            title = itemView.findViewById(R.id.title);
            book = itemView.findViewById(R.id.book);
        }
    }
}
