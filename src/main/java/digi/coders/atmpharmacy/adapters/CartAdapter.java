/*
 * Shows cart rows counted from a string array and lets the user pick a quantity from 1 to 5 for
 * each row. The chosen array runs parallel to items and remembers each row's pick.
 * onBindViewHolder shows that pick, or 1 by default, and sets a tap handler that builds a new
 * quantity dialog on every tap. The dialog's choice handlers write the pick into both the array
 * and the row's text, then close the dialog through the shared dialogBuilder field.
 */
package digi.coders.atmpharmacy.adapters;

import android.content.Context;
import android.graphics.Paint;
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

import digi.coders.atmpharmacy.R;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.ViewHolder> {

    /**
     * Only the array's length is read, as the row count, and a null array throws in the
     * constructor.
     */
    String [] items;
    // The quantity chosen on each row, so a reused row view shows its own row's choice.
    String [] chosen;
    Context ctx;
    /**
     * Holds the most recently built dialog. Every handler dismisses whatever dialog this field
     * holds at the moment it is clicked.
     */
    AlertDialog dialogBuilder;
    public CartAdapter(String[] items, Context ctx) {

        this.items=items;
        this.ctx=ctx;
        // Sized once from items, so each position from 0 to items.length - 1 has a slot, and every
        // slot starts null.
        this.chosen=new String[items.length];
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_item_list, parent, false);
        return new ViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // Adding the strike-through flag with OR keeps the other paint flags, so repeating it on
        // each bind does no harm.
        holder.mrp.setPaintFlags(holder.mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // A null slot means no pick has been made yet and shows 1. For example, after picking 3 on
        // row 2, rebinding row 2 shows 3 while untouched rows still show 1.
        holder.qty.setText(chosen[position] == null ? "1" : chosen[position]);
        holder.select_qty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position != RecyclerView.NO_POSITION) {
                    try {
                        // The dialog is built from the tapped view's window context, while its
                        // layout is inflated with the adapter's context.
                        dialogBuilder= new AlertDialog.Builder(v.getRootView().getContext()).create();
                        // Touches outside the dialog do not close it. The dismiss icon and the
                        // choices below do.
                        dialogBuilder.setCanceledOnTouchOutside(false);
                        // A null parent is passed here because the dialog supplies the parent when
                        // setView attaches the layout.
                        View dialogView = LayoutInflater.from(ctx).inflate(R.layout.select_qty, null);
                        ImageView dismiss = dialogView.findViewById(R.id.dismiss);
                        MaterialRippleLayout remove_item = dialogView.findViewById(R.id.remove_item);
                        MaterialRippleLayout one = dialogView.findViewById(R.id.one);
                        MaterialRippleLayout two = dialogView.findViewById(R.id.two);
                        MaterialRippleLayout three = dialogView.findViewById(R.id.three);
                        MaterialRippleLayout four = dialogView.findViewById(R.id.four);
                        MaterialRippleLayout five = dialogView.findViewById(R.id.five);
                        // Choices 1 to 5 record the number for this row and write it into its qty
                        // text.
                        one.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                chosen[position]="1";
                                // The holder captured at bind time is updated directly, so the
                                // text changes without a rebind.
                                holder.qty.setText("1");
                                dialogBuilder.dismiss();
                            }
                        });
                        two.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                chosen[position]="2";
                                holder.qty.setText("2");
                                dialogBuilder.dismiss();
                            }
                        });
                        three.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                chosen[position]="3";
                                holder.qty.setText("3");
                                dialogBuilder.dismiss();
                            }
                        });
                        four.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                chosen[position]="4";
                                holder.qty.setText("4");
                                dialogBuilder.dismiss();
                            }
                        });
                        five.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                chosen[position]="5";
                                holder.qty.setText("5");
                                dialogBuilder.dismiss();
                            }
                        });
                        dismiss.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogBuilder.dismiss();
                            }
                        });
                        remove_item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Toast.makeText(ctx,"Item Removed!",Toast.LENGTH_SHORT).show();
                                dialogBuilder.dismiss();
                            }
                        });
                        // The view is set before show so the dialog opens with the custom layout.
                        dialogBuilder.setView(dialogView);
                        dialogBuilder.show();
                    } catch (Exception e) {

                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count comes from items, which has the same length as chosen.
        return items.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout select_qty;
        TextView qty,mrp;
        ImageView item_img;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            select_qty=itemView.findViewById(R.id.select_qty);
            qty=itemView.findViewById(R.id.qty);
            item_img=itemView.findViewById(R.id.item_img);
            mrp=itemView.findViewById(R.id.mrp);
        }
    }

}
