/*
 * Lists coupons as cards and applies one to the pharmacy cart when its apply button is tapped.
 * Binding picks the offer image folder from the coupon's type and fills in the title, description
 * and code. The tap sends four values to the apply-coupon service: the type, the signed-in user's
 * mobile, the total currently shown in PharmacyCart.order_total and the code. On success the
 * returned amount and discount and the code go into static fields, a fresh PharmacyCart is
 * started, and the coupon screen and the old cart are finished, which relies on PharmacyCart and
 * ApplyCoupon having set their static references.
 */
package digi.coders.atmpharmacy.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.squareup.picasso.Picasso;

import digi.coders.atmpharmacy.R;
import digi.coders.atmpharmacy.activity.ApplyCoupon;
import digi.coders.atmpharmacy.activity.PharmacyCart;
import digi.coders.atmpharmacy.helper.GetDataService;
import digi.coders.atmpharmacy.helper.ProductInstance;
import digi.coders.atmpharmacy.helper.SharedPrefManager;
import digi.coders.atmpharmacy.model.CouponModel;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.ViewHolder> {

    private List<CouponModel> dataList;
    Context ctx;
    /**
     * Payable amount from the last successful apply response. It is static so it outlives this
     * adapter and the screens that are finished after applying, and it stays empty until a coupon
     * has been applied.
     */
    public static String amount_pay = "";
    /**
     * Discount from the same response entry as amount_pay, overwritten together with it.
     */
    public static String savings = "";
    /**
     * Code of the coupon applied last, taken from the tapped row rather than from the response.
     */
    public static String coupon_name = "";
    public CouponAdapter(Context ctx, List<CouponModel> dataList) {
        this.ctx = ctx;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.coupon_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The type string selects the server folder of the offer image. A type other than the four
        // checked loads no image, and a null type throws here.
        if(dataList.get(position).getType().equals("Pharmacy")) {
            // Picasso shows the app logo as a placeholder until the download completes.
            Picasso.get().load("http://medshop.example/panel/assets/images/Pharmacy-offer_pic/" + dataList.get(position).getImage()).placeholder(R.drawable.logo).into(holder.image);
        }else if(dataList.get(position).getType().equals("Surgical")) {
            Picasso.get().load("http://medshop.example/panel/assets/images/Surgical-offer_pic/" + dataList.get(position).getImage()).placeholder(R.drawable.logo).into(holder.image);
        }else if(dataList.get(position).getType().equals("Generic")) {
            Picasso.get().load("http://medshop.example/panel/assets/images/Generic-offer_pic/" + dataList.get(position).getImage()).placeholder(R.drawable.logo).into(holder.image);
        }else if(dataList.get(position).getType().equals("Doctor")) {
            Picasso.get().load("http://medshop.example/panel/assets/images/Doctor-offer_pic/" + dataList.get(position).getImage()).placeholder(R.drawable.logo).into(holder.image);
        }
        holder.title.setText(dataList.get(position).getTitle());
        holder.description.setText(dataList.get(position).getDescription());
        holder.coupon.setText(dataList.get(position).getCoupon());
        holder.apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new service proxy is built on each tap from the shared Retrofit instance.
                GetDataService service = ProductInstance.getRetrofit().create(GetDataService.class);
                // The order total is read as text from PharmacyCart's static view, so the discount
                // is computed on the on-screen value. The mobile number identifies the user held
                // by SharedPrefManager.
                Call<JsonArray> call = service.pharmacyApplyCoupon(dataList.get(position).getType(), SharedPrefManager.getInstance(ctx).getUser().getMobile(), PharmacyCart.order_total.getText().toString(), dataList.get(position).getCoupon());
                // enqueue runs the request in the background and delivers onResponse or onFailure
                // on the main thread, where the toasts and activity starts take place.
                call.enqueue(new Callback<JsonArray>() {
                    @Override
                    public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                        try {
                            // The Gson body is written back to text and reparsed with org.json. A
                            // null body becomes the text null, which JSONArray rejects, so it
                            // lands in the catch below and its message is toasted.
                            String json = new Gson().toJson(response.body());
                            JSONArray res = new JSONArray(json);
                            JSONObject js = res.getJSONObject(0);
                            // The success key holds either the word success or a message that is
                            // shown to the user as it is.
                            String result = js.getString("success");
                            // The empty-cart check runs only after the server has answered, so the
                            // request is sent even for an empty cart. A cart count of "0" only
                            // changes which toast appears.
                            if (!ApplyCoupon.cartItem.equals("0")) {
                                if (result.equals("success")) {
                                    JSONArray jsonArray = js.getJSONArray("res");
                                    // Each entry of res overwrites the three static fields, so
                                    // with several entries the last one wins. With the usual
                                    // single entry the cart is restarted once.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        amount_pay = jsonObject.getString("Amount");
                                        savings = jsonObject.getString("Discount");
                                        coupon_name = dataList.get(position).getCoupon();
                                        Toast.makeText(ctx, "Coupon Applied", Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(ctx, PharmacyCart.class);
                                        // The Type extra carries the coupon's type to the new cart
                                        // screen.
                                        intent.putExtra("Type",dataList.get(position).getType());
                                        // Needed because ctx may not be an Activity, and starting
                                        // an activity from a non-Activity context requires a new
                                        // task.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        ctx.startActivity(intent);
                                        // Closes the coupon screen and the cart it was opened
                                        // from through their static references, so the new cart
                                        // replaces it.
                                        ApplyCoupon.apply_coupon.finish();
                                        PharmacyCart.pharmacyCart.finish();
                                        // Bumps a static counter on PharmacyCart each time a
                                        // coupon is applied.
                                        PharmacyCart.count++;
                                    }
                                } else {
                                    Toast.makeText(ctx, result, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(ctx, "Sorry ! Cart is empty", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception ex) {
                            Toast.makeText(ctx, String.valueOf(ex.getMessage()), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonArray> call, Throwable t) {
                        // Network or conversion failures only show the throwable's message.
                        // String.valueOf turns a null message into the text null instead of
                        // failing.
                        Toast.makeText(ctx, String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Holds the views of one coupon_card row, looked up once when the row is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView title, coupon, apply, description;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
            coupon = itemView.findViewById(R.id.coupon_code);
            description = itemView.findViewById(R.id.description);
            apply = itemView.findViewById(R.id.apply);
        }
    }
}
