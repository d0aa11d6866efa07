/*
 * Shows the user's cart of one product type as a read-only order summary, works out what is
 * payable, and places the order by cash on delivery or after an online payment. Loading runs as a
 * fixed chain. showCart fetches the items and totals them into sub_total, then takes the payable
 * amount from the coupon values kept in CouponAdapter's static fields when one is set. Only then
 * does it call getDeliveryCharge, which adds the charge and reveals the totals and both pay
 * buttons. Both payment paths send the same figures and share orderCallback, which on success
 * clears the coupon values and moves on to MyOrders.
 */
package digi.coders.atmpharmacy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import digi.coders.atmpharmacy.R;
import digi.coders.atmpharmacy.adapters.CouponAdapter;
import digi.coders.atmpharmacy.adapters.PharmacyCartAdapter;
import digi.coders.atmpharmacy.helper.GetDataService;
import digi.coders.atmpharmacy.helper.ProductInstance;
import digi.coders.atmpharmacy.helper.RefreshLayout;
import digi.coders.atmpharmacy.helper.SharedPrefManager;
import digi.coders.atmpharmacy.model.ProductModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import payment.OnlinePayment;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderSummary extends AppCompatActivity implements RefreshLayout {

    /**
     * "1" while this screen shows the cart, so PharmacyCartAdapter keeps the quantities read-only.
     */
    public static String count = "0";

    ImageView back;
    RecyclerView recyclerView;
    ShimmerFrameLayout pharmacyShimmer;
    TextView order_total, coupon_name, savings, delivery_charge, to_pay;
    LinearLayout coupon_layout, amt_layout;
    Button cod, online;
    ArrayList<ProductModel> arrayList = new ArrayList<>();
    /**
     * type comes from the launching intent and goes into every request, so the cart, delivery and
     * order calls all refer to the same product type; mobile identifies the stored user from
     * SharedPrefManager.
     */
    String type = "", mobile = "";
    /**
     * sub_total is the sum of Price × Qty over the cart, and amount is what is payable before
     * delivery: either sub_total or the coupon's amount_pay. charge is the delivery charge, and
     * both pay paths send amount + charge as the total.
     */
    double sub_total = 0, charge = 0, amount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_summary);

        count = "1";

        back = findViewById(R.id.back);
        recyclerView = findViewById(R.id.recycler_view);
        pharmacyShimmer = findViewById(R.id.pharmacy_shimmer);
        order_total = findViewById(R.id.order_total);
        coupon_name = findViewById(R.id.coupon_name);
        savings = findViewById(R.id.savings);
        delivery_charge = findViewById(R.id.delivery_charge);
        to_pay = findViewById(R.id.to_pay);
        coupon_layout = findViewById(R.id.coupon_layout);
        amt_layout = findViewById(R.id.amt_layout);
        cod = findViewById(R.id.cod);
        online = findViewById(R.id.online);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);

        // Everything but the shimmer starts hidden. The list appears once the cart loads, but the
        // totals and pay buttons appear only once the delivery charge has also arrived, so a pay
        // click uses a charge that was fetched.
        pharmacyShimmer.startShimmerAnimation();
        recyclerView.setVisibility(View.GONE);
        amt_layout.setVisibility(View.GONE);
        coupon_layout.setVisibility(View.GONE);
        cod.setVisibility(View.GONE);
        online.setVisibility(View.GONE);

        type = getIntent().getStringExtra("Type");
        mobile = SharedPrefManager.getInstance(getApplicationContext()).getUser().getMobile();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderSummary.super.onBackPressed();
            }
        });

        cod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cash on delivery sends the coupon name, sub_total, the total and the charge as
                // strings, and passes the last argument empty. For example, sub_total 130.0,
                // coupon amount 110 and charge 25 are sent as "130.0", "135.0" and "25.0".
                ProductInstance.getRetrofit().create(GetDataService.class).pharmacyCOD(type, mobile, CouponAdapter.coupon_name, "" + sub_total, "" + (amount + charge), "" + charge, "").enqueue(orderCallback);
            }
        });

        online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The payment is started for amount + charge. The order is recorded with the
                // server only when the listener reports it as paid, and then "Success" and the
                // returned transaction id are sent along.
                OnlinePayment.pay(OrderSummary.this, "" + (amount + charge), new OnlinePayment.Listener() {
                    @Override
                    public void onPaymentResult(boolean paid, String txnid) {
                        if (paid) {
                            ProductInstance.getRetrofit().create(GetDataService.class).pharmacyOnline(type, mobile, CouponAdapter.coupon_name, "" + sub_total, "" + (amount + charge), "" + charge, "", "Success", txnid).enqueue(orderCallback);
                        } else {
                            Toast.makeText(getApplicationContext(), "Payment failed", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });

        showCart();
    }

    /**
     * Reloads the cart from scratch: the list and running total are reset before the request, so a
     * reload through onRefresh neither duplicates rows nor adds the amounts twice.
     */
    private void showCart() {
        arrayList.clear();
        sub_total = 0;
        ProductInstance.getRetrofit().create(GetDataService.class).showCart(type, mobile).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    // The body is re-serialised with Gson and parsed with org.json. A null body
                    // becomes "null", which JSONArray rejects, so it ends in the catch below; the
                    // first element carries the "success" flag and the "res" rows.
                    JSONArray jsonArray1 = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsonObject1 = jsonArray1.getJSONObject(0);
                    String success = jsonObject1.getString("success");
                    if (success.equals("success")) {
                        JSONArray jsonArray2 = jsonObject1.getJSONArray("res");
                        for (int i = 0; i < jsonArray2.length(); i++) {
                            JSONObject jsonObject = jsonArray2.getJSONObject(i);
                            arrayList.add(new ProductModel(jsonObject.getString("ProductId"), jsonObject.getString("ProductName"), "", jsonObject.getString("Manufacturing"), jsonObject.getString("Image"), jsonObject.getString("Discount"), jsonObject.getString("Mrp"), jsonObject.getString("Price"), "", "", "", "", "", jsonObject.getString("Unit"), jsonObject.getString("UnitDescription"), jsonObject.getString("Qty"), type));
                            // Each row adds Price × Qty, so rows (50, 2) and (30, 1) give 100 + 30
                            // = 130.0. A non-numeric value throws NumberFormatException, and its
                            // message is toasted.
                            sub_total = sub_total + (Double.parseDouble(jsonObject.getString("Price")) * Double.parseDouble(jsonObject.getString("Qty")));
                        }
                        order_total.setText("" + sub_total);
                        // An empty amount_pay means no coupon is applied, so the whole sub_total
                        // is payable and savings show 0.0. Otherwise the coupon's stored amount
                        // replaces it, and its name and savings are shown.
                        if (CouponAdapter.amount_pay.equals("")) {
                            amount = sub_total;
                            savings.setText("0.0");
                        } else {
                            amount = Double.parseDouble(CouponAdapter.amount_pay);
                            coupon_layout.setVisibility(View.VISIBLE);
                            coupon_name.setText(CouponAdapter.coupon_name);
                            savings.setText(CouponAdapter.savings);
                        }
                        // The activity is passed again as the adapter's RefreshLayout; its
                        // onRefresh reruns showCart.
                        recyclerView.setAdapter(new PharmacyCartAdapter(OrderSummary.this, arrayList, OrderSummary.this));
                        recyclerView.setVisibility(View.VISIBLE);
                        pharmacyShimmer.stopShimmerAnimation();
                        pharmacyShimmer.setVisibility(View.GONE);
                        // Called only here, after amount is set, because to_pay is computed from
                        // amount as soon as the charge arrives.
                        getDeliveryCharge();
                    } else {
                        pharmacyShimmer.stopShimmerAnimation();
                        pharmacyShimmer.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "Sorry ! Cart is empty", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                Toast.makeText(getApplicationContext(), String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches the user's delivery charge and completes the summary, with to_pay = amount + charge,
     * e.g. 110 + 25 = 135.0. Only a "success" flag reveals the totals and pay buttons; any other
     * answer leaves them hidden.
     */
    private void getDeliveryCharge() {
        ProductInstance.getRetrofit().create(GetDataService.class).deliveryCharge(mobile).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    JSONArray jsonArray1 = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsonObject1 = jsonArray1.getJSONObject(0);
                    if (jsonObject1.getString("success").equals("success")) {
                        charge = Double.parseDouble(jsonObject1.getJSONArray("res").getJSONObject(0).getString("DeliveryCharge"));
                        delivery_charge.setText("" + charge);
                        to_pay.setText("" + (amount + charge));
                        amt_layout.setVisibility(View.VISIBLE);
                        cod.setVisibility(View.VISIBLE);
                        online.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                Toast.makeText(getApplicationContext(), String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shared by both payment paths. On "success" the coupon fields are emptied, so the next
     * summary starts without a coupon, and the user is taken to MyOrders with this screen
     * finished. Any other flag is shown as the toast text.
     */
    Callback<JsonArray> orderCallback = new Callback<JsonArray>() {
        @Override
        public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
            try {
                JSONArray jsonArray = new JSONArray(new Gson().toJson(response.body()));
                String success = jsonArray.getJSONObject(0).getString("success");
                if (success.equals("success")) {
                    CouponAdapter.amount_pay = "";
                    CouponAdapter.savings = "";
                    CouponAdapter.coupon_name = "";
                    Toast.makeText(getApplicationContext(), "Order Placed", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(getApplicationContext(), MyOrders.class));
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), success, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(Call<JsonArray> call, Throwable t) {
            Toast.makeText(getApplicationContext(), String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Reloads the whole summary; showCart in turn fetches the delivery charge again.
     */
    @Override
    public void onRefresh() {
        showCart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Back to "0" once this screen is destroyed, ending the read-only mode set in onCreate.
        count = "0";
    }
}
