/*
 * Shows the cart's entries with quantity, prices, name, company, discount, unit and image, and
 * lets the user set a quantity from 1 to 10 or remove an item through a dialog. Each choice calls
 * updateQty, which sends the same addToCart request the product list uses, carrying the number or
 * the word "remove". On "Updated" or "Deleted" it calls the RefreshLayout so the owner reloads the
 * cart. Two static values owned by other screens gate the selector: OrderSummary.count equal to
 * "1" disables it, and a non-empty coupon name on PharmacyCart makes a tap show an alert instead
 * of the quantity dialog.
 */
package digi.coders.atmpharmacy.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.squareup.picasso.Picasso;

import digi.coders.atmpharmacy.R;
import digi.coders.atmpharmacy.activity.OrderSummary;
import digi.coders.atmpharmacy.activity.PharmacyCart;
import digi.coders.atmpharmacy.helper.GetDataService;
import digi.coders.atmpharmacy.helper.ProductInstance;
import digi.coders.atmpharmacy.helper.RefreshLayout;
import digi.coders.atmpharmacy.helper.SharedPrefManager;
import digi.coders.atmpharmacy.model.ProductModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PharmacyCartAdapter extends RecyclerView.Adapter<PharmacyCartAdapter.ViewHolder> {

    Context ctx;
    private List<ProductModel> dataList;
    /**
     * The owner's reload callback, run after the server reports a quantity update or a deletion.
     */
    RefreshLayout refreshLayout;
    /**
     * The most recently created quantity dialog. It is a field so the option listeners can dismiss
     * it, and each tap on a selector replaces it.
     */
    AlertDialog dialogBuilder;

    public PharmacyCartAdapter(Context ctx, List<ProductModel> dataList, RefreshLayout refreshLayout) {
        this.ctx=ctx;
        this.dataList = dataList;
        this.refreshLayout=refreshLayout;
    }

    @NonNull
    @Override
    public PharmacyCartAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cart_item_list, parent, false);
        return new PharmacyCartAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // OrderSummary.count is read on every bind. "1" makes the selector inert, and any other
        // value turns it back on. The else branch matters because holders are recycled and may
        // carry the disabled state from an earlier bind.
        if(OrderSummary.count.equals("1"))
        {
            holder.select_qty.setClickable(false);
            holder.select_qty.setFocusable(false);
            holder.select_qty.setEnabled(false);
        }
        else
        {
            holder.select_qty.setClickable(true);
            holder.select_qty.setFocusable(true);
            holder.select_qty.setEnabled(true);
        }
        // The quantity label shows the model's description field.
        holder.qty.setText(dataList.get(position).getDescription());
        holder.mrp.setPaintFlags(holder.mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.price.setText(Html.fromHtml("&#8377")+" "+dataList.get(position).getPrice());
        holder.mrp.setText(Html.fromHtml("&#8377")+" "+dataList.get(position).getMrp());
        holder.medicine_name.setText(dataList.get(position).getProduct_name());
        holder.company_name.setText(dataList.get(position).getCompany_name());
        holder.discount.setText(dataList.get(position).getDiscount()+"% off ");
        holder.unit_description.setText(dataList.get(position).getUnit_description());
        holder.unit.setText(dataList.get(position).getUnit());
        // The image folder is chosen by type, as in the product list. Any other type gets no load
        // call.
        if(dataList.get(position).getType().equals("Pharmacy")) {
            String loadImage = "http://medstore.example/adminpanel/assets/images/Pharmacy-product_image/" + dataList.get(position).getImage();
            Picasso.get()
                    .load(loadImage)
                    .placeholder(R.drawable.logo)
                    .into(holder.item_img);
        }
        else  if(dataList.get(position).getType().equals("Surgical")) {
            String loadImage = "http://medstore.example/adminpanel/assets/images/Surgical-product_image/" + dataList.get(position).getImage();
            Picasso.get()
                    .load(loadImage)
                    .placeholder(R.drawable.logo)
                    .into(holder.item_img);
        }
        else if(dataList.get(position).getType().equals("Generic")) {
            String loadImage = "http://medstore.example/adminpanel/assets/images/Generic-product_image/" + dataList.get(position).getImage();
            Picasso.get()
                    .load(loadImage)
                    .placeholder(R.drawable.logo)
                    .into(holder.item_img);
        }
        else if(dataList.get(position).getType().equals("Doctor")) {
            String loadImage = "http://medstore.example/adminpanel/assets/images/Doctor-product_image/" + dataList.get(position).getImage();
            Picasso.get()
                    .load(loadImage)
                    .placeholder(R.drawable.logo)
                    .into(holder.item_img);
        }

        holder.select_qty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is offered only while the coupon view on PharmacyCart holds no text.
                // Once a coupon is entered, the tap shows the alert in the else branch instead.
                if(PharmacyCart.coupon_name.getText().toString().equals(""))
                {
                    if(position!=RecyclerView.NO_POSITION) {

                        try {
                            // The builder uses the tapped view's root context rather than ctx.
                            dialogBuilder = new AlertDialog.Builder(v.getRootView().getContext()).create();
                            // Touches outside the dialog don't close it, so the user must pick an
                            // option or tap the dismiss icon.
                            dialogBuilder.setCanceledOnTouchOutside(false);
                            LayoutInflater inflater = LayoutInflater.from(ctx);
                            // The view is inflated with no parent because the dialog supplies the
                            // container when setView is called.
                            final View dialogView = inflater.inflate(R.layout.select_qty, null);
                            ImageView dismiss = (ImageView) dialogView.findViewById(R.id.dismiss);
                            MaterialRippleLayout remove_item = (MaterialRippleLayout) dialogView.findViewById(R.id.remove_item);
                            MaterialRippleLayout one = (MaterialRippleLayout) dialogView.findViewById(R.id.one);
                            MaterialRippleLayout two = (MaterialRippleLayout) dialogView.findViewById(R.id.two);
                            MaterialRippleLayout three = (MaterialRippleLayout) dialogView.findViewById(R.id.three);
                            MaterialRippleLayout four = (MaterialRippleLayout) dialogView.findViewById(R.id.four);
                            MaterialRippleLayout five = (MaterialRippleLayout) dialogView.findViewById(R.id.five);
                            MaterialRippleLayout six = (MaterialRippleLayout) dialogView.findViewById(R.id.six);
                            MaterialRippleLayout seven = (MaterialRippleLayout) dialogView.findViewById(R.id.seven);
                            MaterialRippleLayout eight = (MaterialRippleLayout) dialogView.findViewById(R.id.eight);
                            MaterialRippleLayout nine = (MaterialRippleLayout) dialogView.findViewById(R.id.nine);
                            MaterialRippleLayout ten = (MaterialRippleLayout) dialogView.findViewById(R.id.ten);

                            // Each of the ten options follows the same steps: send its number
                            // through updateQty, write the number into the row's label at once,
                            // then close the dialog. The label changes before the server replies,
                            // and only a reply of "Updated" reloads the list. Choosing 3, for
                            // instance, sends qty "3" and the label reads "3" right away.
                            one.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    updateQty(dataList.get(position).getType(), SharedPrefManager.getInstance(ctx).getUser().getMobile(), dataList.get(position).getProduct_id(), "1");
                                    holder.qty.setText("1");
                                    dialogBuilder.dismiss();
                                }
                            });

                            two.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    updateQty(dataList.get(position).getType(), SharedPrefManager.getInstance(ctx).getUser().getMobile(), dataList.get(position).getProduct_id(), "2");
                                    holder.qty.setText("2");
                                    dialogBuilder.dismiss();
                                }
                            });

                            three.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    updateQty(dataList.get(position).getType(), SharedPrefManager.getInstance(ctx).getUser().getMobile(), dataList.get(position).getProduct_id(), "3");
                                    holder.qty.setText("3");
                                    dialogBuilder.dismiss();
                                }
                            });

                            four.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    updateQty(dataList.get(position).getType(), SharedPrefManager.getInstance(ctx).getUser().getMobile(), dataList.get(position).getProduct_id(), "4");
                                    holder.qty.setText("4");
                                    dialogBuilder.dismiss();
                                }
                            });

                            five.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    updateQty(dataList.get(position).getType(), SharedPrefManager.getInstance(ctx).getUser().getMobile(), dataList.get(position).getProduct_id(), "5");
                                    holder.qty.setText("5");
                                    dialogBuilder.dismiss();
                                }
                            });

                            six.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    updateQty(dataList.get(position).getType(), SharedPrefManager.getInstance(ctx).getUser().getMobile(), dataList.get(position).getProduct_id(), "6");
                                    holder.qty.setText("6");
                                    dialogBuilder.dismiss();
                                }
                            });
                            seven.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    updateQty(dataList.get(position).getType(), SharedPrefManager.getInstance(ctx).getUser().getMobile(), dataList.get(position).getProduct_id(), "7");
                                    holder.qty.setText("7");
                                    dialogBuilder.dismiss();
                                }
                            });
                            eight.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    updateQty(dataList.get(position).getType(), SharedPrefManager.getInstance(ctx).getUser().getMobile(), dataList.get(position).getProduct_id(), "8");
                                    holder.qty.setText("8");
                                    dialogBuilder.dismiss();
                                }
                            });

                            nine.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    updateQty(dataList.get(position).getType(), SharedPrefManager.getInstance(ctx).getUser().getMobile(), dataList.get(position).getProduct_id(), "9");
                                    holder.qty.setText("9");
                                    dialogBuilder.dismiss();
                                }
                            });

                            // Ten is the largest quantity this dialog offers.
                            ten.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    updateQty(dataList.get(position).getType(), SharedPrefManager.getInstance(ctx).getUser().getMobile(), dataList.get(position).getProduct_id(), "10");
                                    holder.qty.setText("10");
                                    dialogBuilder.dismiss();
                                }
                            });

                            // Closes the dialog without sending anything.
                            dismiss.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialogBuilder.dismiss();
                                }
                            });

                            // Removal passes the literal "remove" as the quantity and leaves the
                            // label alone. A server reply of "Deleted" reloads the list, which
                            // drops the row.
                            remove_item.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    updateQty(dataList.get(position).getType(), SharedPrefManager.getInstance(ctx).getUser().getMobile(), dataList.get(position).getProduct_id(), "remove");
                                    dialogBuilder.dismiss();
                                }
                            });

                            // The view must be set before show so the dialog opens with this
                            // layout.
                            dialogBuilder.setView(dialogView);
                            dialogBuilder.show();
                        } catch (Exception e) {

                        }
                    }
                }
                else
                {
                    // Coupon branch. A local dialog shadows the field, and its only button closes
                    // it, so the quantity can't change while a coupon is applied.
                    try {
                        final AlertDialog dialogBuilder = new AlertDialog.Builder(ctx).create();
                        LayoutInflater inflater = LayoutInflater.from(ctx);
                        final View dialogView = inflater.inflate(R.layout.dialog_alert1, null);
                        TextView yes=(TextView)dialogView.findViewById(R.id.yes);
                        yes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialogBuilder.dismiss();
                            }
                        });
                        dialogBuilder.setView(dialogView);
                        dialogBuilder.show();
                    }
                    catch (Exception e){}
                }
            }
        });

    }

    /**
     * Sends a quantity change or a removal for one product of the given type and user, reusing the
     * addToCart endpoint. The call runs asynchronously, and the result is reported by toast.
     */
    private void updateQty(String type, String mobile, String product_id, String qty) {
        GetDataService getDataService = ProductInstance.getRetrofit().create(GetDataService.class);
        Call<String> call = getDataService.addToCart(type, mobile,product_id, qty);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // "Updated" and "Deleted" both reload through refreshLayout. "Not_Updated" only
                // shows a message, and any other body, including null, is shown as its string
                // value.
                if ("Updated".equals(response.body())) {
                    Toast.makeText(ctx, "Updated", Toast.LENGTH_SHORT).show();
                    refreshLayout.onRefresh();
                } else if ("Not_Updated".equals(response.body())) {
                    Toast.makeText(ctx, "Not Updated", Toast.LENGTH_SHORT).show();
                } else if("Deleted".equals(response.body()))
                {
                    Toast.makeText(ctx, "Removed", Toast.LENGTH_SHORT).show();
                    refreshLayout.onRefresh();
                }
                else {
                    Toast.makeText(ctx, String.valueOf(response.body()), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A failed call shows the throwable's message, or "null" when there is none.
                Toast.makeText(ctx, String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the list given at construction.
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Container that opens the quantity dialog. Its clickable, focusable and enabled state is
         * set on every bind from OrderSummary.count.
         */
        LinearLayout select_qty;
        ImageView item_img;
        TextView qty,mrp,medicine_name,company_name,price,discount,unit_description,unit;

        public ViewHolder(@NonNull View v) {
            super(v);
            select_qty=(LinearLayout)v.findViewById(R.id.select_qty);
            item_img=(ImageView)v.findViewById(R.id.item_img);
            qty=(TextView)v.findViewById(R.id.qty);
            mrp=(TextView)v.findViewById(R.id.mrp);
            medicine_name=(TextView)v.findViewById(R.id.medicine_name);
            company_name=(TextView)v.findViewById(R.id.company_name);
            unit=(TextView)v.findViewById(R.id.unit);
            unit_description=(TextView)v.findViewById(R.id.unit_description);
            price=(TextView)v.findViewById(R.id.price);
            discount=(TextView)v.findViewById(R.id.discount);
        }
    }
}
