/*
 * Shows one order's details from the static myOrdersModel and lets the user track or cancel that
 * order. onCreate first fills the summary views straight from the model: amounts, coupon, payment
 * method, address, status badges and the cancel button. It then requests the order's item list and
 * fills the list when the reply says success. The track button opens a dialog and fetches the
 * order's tracking stages into it. The cancel button sends a cancel request, and a "Cancelled"
 * reply swaps the button for the cancelled badge.
 */
package digi.coders.atmpharmacy.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import digi.coders.atmpharmacy.R;
import digi.coders.atmpharmacy.adapters.OrderViewItemAdapter;
import digi.coders.atmpharmacy.adapters.TrackOrderAdapter;
import digi.coders.atmpharmacy.helper.GetDataService;
import digi.coders.atmpharmacy.helper.ProductInstance;
import digi.coders.atmpharmacy.helper.SharedPrefManager;
import digi.coders.atmpharmacy.model.MyOrdersModel;
import digi.coders.atmpharmacy.model.ProductModel;
import digi.coders.atmpharmacy.model.TrackOrderModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyOrdersView extends AppCompatActivity {
    /**
     * Order shown by this screen. onCreate reads it at once with no null check, so a caller must
     * assign it before starting the activity, and being static it keeps its value after the screen
     * closes.
     */
    public static MyOrdersModel myOrdersModel;
    ImageView back, cancel_status, delivery_status;
    Button track_order, cancel_order;
    TextView address, item_amount, coupon_code, delivery_amount, to_pay, pay_type, rs, rs1, rs2;
    RecyclerView recyclerView;
    ShimmerFrameLayout pharmacyShimmer;
    LinearLayout coupon_layout;
    TrackOrderAdapter trackOrderAdapter;
    /**
     * Tracking stages from the latest track reply. The list is reused across taps on the track
     * button and is refilled on each success reply.
     */
    ArrayList<TrackOrderModel> arrayList1 = new ArrayList<>();
    /**
     * Order items parsed from the detail reply; cleared just before the request so the list starts
     * empty.
     */
    ArrayList<ProductModel> arrayList = new ArrayList<>();
    OrderViewItemAdapter orderViewItemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_orders_view);

        recyclerView = findViewById(R.id.recycler_view);
        back = findViewById(R.id.back);
        cancel_status = findViewById(R.id.cancel_status);
        track_order = findViewById(R.id.track_order);
        item_amount = findViewById(R.id.item_amount);
        coupon_code = findViewById(R.id.coupon_code);
        delivery_status = findViewById(R.id.delivery_status);
        delivery_amount = findViewById(R.id.delivery_amount);
        cancel_order = findViewById(R.id.cancel_order);
        address = findViewById(R.id.name_address);
        pharmacyShimmer = findViewById(R.id.pharmacy_shimmer);
        pay_type = findViewById(R.id.payment_method);
        to_pay = findViewById(R.id.to_pay);
        coupon_layout = findViewById(R.id.coupon_layout);
        rs = findViewById(R.id.rs);
        rs1 = findViewById(R.id.rs1);
        rs2 = findViewById(R.id.rs2);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        // The shimmer runs while the list and both status badges stay hidden; the status checks
        // and the item reply below decide what becomes visible.
        pharmacyShimmer.startShimmerAnimation();
        recyclerView.setVisibility(View.GONE);
        delivery_status.setVisibility(View.GONE);
        cancel_status.setVisibility(View.GONE);
        recyclerView.setNestedScrollingEnabled(false);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The cancelled badge needs both the cancel flag "true" and track status "Cancelled";
        // either one alone leaves it hidden.
        if (myOrdersModel.getCancel_status().equals("true") && myOrdersModel.getTrack_status().equals("Cancelled"))
            cancel_status.setVisibility(View.VISIBLE);

        // The delivered badge likewise needs both track status "Delivered" and the delivery flag
        // "true".
        if (myOrdersModel.getTrack_status().equals("Delivered") && myOrdersModel.getDelivery_status().equals("true"))
            delivery_status.setVisibility(View.VISIBLE);

        // The cancel button is shown for "New" or "Running" orders, but the next check runs
        // afterwards and can hide it again.
        if (myOrdersModel.getTrack_status().equals("New") || myOrdersModel.getTrack_status().equals("Running"))
            cancel_order.setVisibility(View.VISIBLE);

        // Because this runs after the show check, any single sign of a finished order wins. For
        // example, track "Running" with delivery_status "true" first shows the button and then
        // hides it. These conditions are joined by OR, unlike the AND pairs that decide the badges
        // above.
        if (myOrdersModel.getTrack_status().equals("Delivered") || myOrdersModel.getDelivery_status().equals("true") ||
                (myOrdersModel.getCancel_status().equals("true") || myOrdersModel.getTrack_status().equals("Cancelled")))
            cancel_order.setVisibility(View.GONE);

        // The currency labels get their text by parsing an HTML character reference, since setting
        // the raw string would display the reference literally.
        rs.setText(Html.fromHtml("&#8377"));
        rs1.setText(Html.fromHtml("&#8377"));
        rs2.setText(Html.fromHtml("&#8377"));

        item_amount.setText(myOrdersModel.getSub_total());
        // An empty coupon string hides the whole coupon row; any other value is shown as the code.
        if(myOrdersModel.getCoupon().equals("")) {
            coupon_layout.setVisibility(View.GONE);
        }else {
            coupon_layout.setVisibility(View.VISIBLE);
            coupon_code.setText(myOrdersModel.getCoupon());
        }
        delivery_amount.setText(myOrdersModel.getDelivery_charge());
        to_pay.setText(myOrdersModel.getAmount());
        // The payment type is matched ignoring case, so "cod" and "COD" both read Cash On
        // Delivery. Any other value leaves the label with its layout text.
        if(myOrdersModel.getPayment_type().equalsIgnoreCase("COD")) {
            pay_type.setText("Cash On Delivery");
        }
        else if(myOrdersModel.getPayment_type().equalsIgnoreCase("ONLINE")) {
            pay_type.setText("Online Payment");
        }

        // Builds a four-line address block: the name; street address and area; city, PIN code and
        // state; and the mobile number after a "+91 " prefix.
        address.setText(myOrdersModel.getName()+"\n"+ myOrdersModel.getAddress() + ", "+ myOrdersModel.getArea() + "\n" + myOrdersModel.getCity() + ", "
        + myOrdersModel.getPin_code() + ", " + myOrdersModel.getState() + "\n+91 "+ myOrdersModel.getMobile());

        arrayList.clear();
        // Requests this order's items by order type, order id and the signed-in user's stored
        // mobile number; the reply arrives in the callback below.
        Call<JsonArray> myOrdersCall = ProductInstance.getRetrofit().create(GetDataService.class).myOrdersDetail(myOrdersModel.getOrder_type(), myOrdersModel.getOrder_id(), SharedPrefManager.getInstance(getApplicationContext()).getUser().getMobile());
        myOrdersCall.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    // The Gson body is written back to text and parsed with org.json. The reply is
                    // an array whose first object holds a "success" status and a "res" array of
                    // items. A missing body or a missing key throws here, and the catch below
                    // shows the exception message as a toast.
                    JSONArray jsonArray = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String success = jsonObject.getString("success");
                    if (success.equals("success")) {
                        JSONArray jsonArray2 = jsonObject.getJSONArray("res");
                        for (int i = 0; i < jsonArray2.length(); i++) {
                            JSONObject jsonObject1 = jsonArray2.getJSONObject(i);
                            String name = jsonObject1.getString("product_name");
                            String manufacturing = jsonObject1.getString("manufacturing");
                            String image = jsonObject1.getString("image1");
                            String discount = jsonObject1.getString("discount");
                            String mrp = jsonObject1.getString("mrp");
                            String price = jsonObject1.getString("price");
                            String unit = jsonObject1.getString("unit");
                            String unit_description = jsonObject1.getString("unit_description");
                            String qty = jsonObject1.getString("qty");
                            String pro_type = jsonObject1.getString("product_type");

                            // Only name, manufacturer, image, discount, MRP, price, unit, unit
                            // description, quantity and product type come from the reply; the
                            // other constructor slots get empty strings.
                            ProductModel productModel = new ProductModel("", name, "", manufacturing, image, discount, mrp, price, "", "", "",
                                    "", "", unit, unit_description, qty, pro_type);
                            arrayList.add(productModel);
                        }
                        // The adapter is created once, after every row is parsed, and the list
                        // then takes the shimmer's place.
                        orderViewItemAdapter = new OrderViewItemAdapter(MyOrdersView.this, arrayList);
                        recyclerView.setAdapter(orderViewItemAdapter);
                        recyclerView.setVisibility(View.VISIBLE);
                        pharmacyShimmer.stopShimmerAnimation();
                        pharmacyShimmer.setVisibility(View.GONE);
                        orderViewItemAdapter.notifyDataSetChanged();
                    }
                    else {
                        // A non-success status is shown as a toast of the status text itself; the
                        // shimmer keeps running and the list stays hidden.
                        Toast.makeText(MyOrdersView.this, success, Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    Toast.makeText(MyOrdersView.this, String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                Toast.makeText(MyOrdersView.this, String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show();
            }
        });

        track_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The dialog and its layout are built fresh on each tap, so the views found
                    // below belong only to this dialog.
                    final AlertDialog dialogBuilder = new AlertDialog.Builder(MyOrdersView.this).create();
                    LayoutInflater inflater = LayoutInflater.from(MyOrdersView.this);
                    final View dialogView = inflater.inflate(R.layout.track_order_dialog, null);

                    TextView order_id = dialogView.findViewById(R.id.order_id);
                    TextView order_date = dialogView.findViewById(R.id.order_date);
                    TextView total_price = dialogView.findViewById(R.id.total_price);
                    LinearLayout close = dialogView.findViewById(R.id.item);
                    RecyclerView recyclerView1 = dialogView.findViewById(R.id.recycler_view);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(MyOrdersView.this);
                    recyclerView1.setLayoutManager(layoutManager);
                    recyclerView1.setHasFixedSize(true);
                    recyclerView1.setNestedScrollingEnabled(false);
                    recyclerView1.setFocusable(false);

                    order_id.setText(myOrdersModel.getOrder_id());
                    order_date.setText(myOrdersModel.getDate());
                    // The total is copied from to_pay's text, which holds the model's amount set
                    // earlier in onCreate.
                    total_price.setText(to_pay.getText().toString());

                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogBuilder.dismiss();
                        }
                    });

                    // The request is sent before the dialog is shown. Its reply fills this
                    // dialog's recyclerView1 whenever it arrives, so the stage list stays empty
                    // until then.
                    Call<JsonArray> trackOrderCall = ProductInstance.getRetrofit().create(GetDataService.class).trackOrder(myOrdersModel.getOrder_id());
                    trackOrderCall.enqueue(new Callback<JsonArray>() {
                        @Override
                        public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                            try {
                                JSONArray jsonArray = new JSONArray(new Gson().toJson(response.body()));
                                JSONObject jsonObject = jsonArray.getJSONObject(0);
                                String success = jsonObject.getString("success");
                                if (success.equals("success")) {
                                    // The shared track list is cleared on each reply so repeated
                                    // taps do not add the same stages again.
                                    arrayList1.clear();
                                    JSONArray jsonArray1 = jsonObject.getJSONArray("res");
                                    for (int i = 0; i < jsonArray1.length(); i++) {
                                        JSONObject jsonObject1 = jsonArray1.getJSONObject(i);
                                        // Each stage reads six keys, passed to TrackOrderModel in
                                        // this order: status, distributor, expected date,
                                        // delivered status, date and time.
                                        String track_status = jsonObject1.getString("TrackStatus");
                                        String distributor = jsonObject1.getString("Distributor");
                                        String expected_date = jsonObject1.getString("ExpectedDate");
                                        String status = jsonObject1.getString("DeliveredStatus");
                                        String date = jsonObject1.getString("Date");
                                        String time = jsonObject1.getString("Time");

                                        TrackOrderModel trackOrderModel = new TrackOrderModel(track_status, distributor, expected_date, status, date, time);
                                        arrayList1.add(trackOrderModel);
                                    }
                                    // A new adapter over the shared arrayList1 is set on each
                                    // success reply.
                                    trackOrderAdapter = new TrackOrderAdapter(getApplicationContext(), arrayList1);
                                    recyclerView1.setAdapter(trackOrderAdapter);
                                    trackOrderAdapter.notifyDataSetChanged();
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
                    });
                    // If anything above throws while the dialog is being built, the catch shows a
                    // toast instead and the dialog is never shown.
                    dialogBuilder.setView(dialogView);
                    dialogBuilder.show();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
                }
            }
        });

        cancel_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel request sends order type, the user's mobile number and order id, and
                // expects a plain string reply.
                Call<String> cancelCall = ProductInstance.getRetrofit().create(GetDataService.class).myOrderCancel(myOrdersModel.getOrder_type(),
                        SharedPrefManager.getInstance(getApplicationContext()).getUser().getMobile(), myOrdersModel.getOrder_id());
                cancelCall.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // The comparison is written as constant.equals(body), so a null body
                        // matches no branch. That case, and any reply other than the three known
                        // strings, shows nothing.
                        if ("Cancelled".equals(response.body())){
                            Toast.makeText(MyOrdersView.this, "Order Cancelled", Toast.LENGTH_SHORT).show();
                            // On success the button is swapped for the cancelled badge;
                            // myOrdersModel itself is left unchanged.
                            cancel_order.setVisibility(View.GONE);
                            cancel_status.setVisibility(View.VISIBLE);
                        }
                        else if ("Not_Cancelled".equals(response.body())){
                            Toast.makeText(MyOrdersView.this, "Order Not Cancelled", Toast.LENGTH_SHORT).show();
                        }
                        else if ("Invalid_Order_Id".equals(response.body())){
                            Toast.makeText(MyOrdersView.this, "Invalid Order ID", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Toast.makeText(getApplicationContext(), String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
