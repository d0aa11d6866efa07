/*
 * Lists the signed-in user's orders, either every type or one chosen category. onCreate starts a
 * shimmer placeholder and calls showHistory with "All". The filter dialog and onFilter both call
 * getMyOrders with a category, and onRefresh repeats showHistory. Both loaders expect the same
 * reply shape: an array whose first object holds a "success" string and a "res" array of order
 * rows. Each loader refills the shared arrayList and wraps it in a new MyOrdersAdapter. They
 * differ on errors: showHistory switches to the empty view, while getMyOrders only shows a toast.
 */
package digi.coders.atmpharmacy.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
import com.skydoves.elasticviews.ElasticButton;

import digi.coders.atmpharmacy.R;
import digi.coders.atmpharmacy.adapters.MyOrdersAdapter;
import digi.coders.atmpharmacy.helper.FilterProduct;
import digi.coders.atmpharmacy.helper.GetDataService;
import digi.coders.atmpharmacy.helper.ProductInstance;
import digi.coders.atmpharmacy.helper.RefreshLayout;
import digi.coders.atmpharmacy.helper.SharedPrefManager;
import digi.coders.atmpharmacy.model.MyOrdersModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Through RefreshLayout and FilterProduct, code outside this activity can start a full reload or a
 * filtered load via onRefresh and onFilter.
 */
public class MyOrders extends AppCompatActivity implements RefreshLayout, FilterProduct {

    ImageView back,filter;
    TextView title;
    ShimmerFrameLayout pharmacyShimmer;
    RecyclerView recyclerView;
    LinearLayout empty_layout;
    /**
     * Shared by every load. Each successful reply clears it and then refills it from that reply.
     */
    ArrayList<MyOrdersModel> arrayList = new ArrayList<>();
    MyOrdersAdapter myOrdersAdapter;
    /**
     * Holds the last category picked in the dialog and is empty until one is picked. getMyOrders
     * takes the category as a parameter of the same name, which hides this field inside it.
     */
    String order_type="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_orders);

        pharmacyShimmer = findViewById(R.id.pharmacy_shimmer);
        recyclerView = findViewById(R.id.recycler_view);
        empty_layout = findViewById(R.id.empty_layout);
        back = findViewById(R.id.back);
        filter=findViewById(R.id.filter);
        title=findViewById(R.id.title);

        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);
        // The RecyclerView's own size does not depend on its items, so adapter updates need not
        // re-measure it.
        recyclerView.setHasFixedSize(true);

        // The placeholder runs until the first reply arrives; the list and empty view stay hidden
        // until then.
        pharmacyShimmer.startShimmerAnimation();
        recyclerView.setVisibility(View.GONE);
        empty_layout.setVisibility(View.GONE);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyOrders.super.onBackPressed();
            }
        });

        title.setText("My Orders");

        showHistory();

        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception while building or showing the dialog is swallowed, and the tap
                // then has no effect.
                try {
                    // A new dialog is built on every tap, and each category button dismisses that
                    // instance.
                    AlertDialog dialogBuilder = new AlertDialog.Builder(MyOrders.this).create();

                    LayoutInflater inflater = LayoutInflater.from(MyOrders.this);
                    // Inflated without a parent because the dialog becomes its container through
                    // setView below.
                    View dialogView = inflater.inflate(R.layout.my_order_type, null);

                    ElasticButton pharmacy = dialogView.findViewById(R.id.pharmacy);
                    ElasticButton surgical = dialogView.findViewById(R.id.surgical);
                    ElasticButton generic = dialogView.findViewById(R.id.generic);
                    ElasticButton doctor = dialogView.findViewById(R.id.doctor);


                    // Each category button sets order_type, shows the category in the title and
                    // loads it for the stored user's mobile. "Pharmacy" is sent exactly as
                    // written, as are "Surgical", "Generic" and "Doctor" in the buttons below.
                    pharmacy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            order_type="Pharmacy";
                            title.setText("My Orders (Pharmacy)");
                            getMyOrders(order_type,SharedPrefManager.getInstance(MyOrders.this.getApplicationContext()).getUser().getMobile());

                            // The request is asynchronous, so the dialog closes at once and the
                            // list updates later when the reply arrives.
                            dialogBuilder.dismiss();
                        }
                    });

                    surgical.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            order_type="Surgical";
                            title.setText("My Orders (Surgical Items)");
                            getMyOrders(order_type,SharedPrefManager.getInstance(MyOrders.this.getApplicationContext()).getUser().getMobile());

                            dialogBuilder.dismiss();
                        }
                    });

                    generic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            order_type="Generic";
                            title.setText("My Orders (Generic Medicine)");
                            getMyOrders(order_type,SharedPrefManager.getInstance(MyOrders.this.getApplicationContext()).getUser().getMobile());


                            dialogBuilder.dismiss();

                        }
                    });

                    doctor.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            order_type="Doctor";
                            title.setText("My Orders (Doctors Requirement)");
                            getMyOrders(order_type,SharedPrefManager.getInstance(MyOrders.this.getApplicationContext()).getUser().getMobile());


                            dialogBuilder.dismiss();

                        }
                    });

                    dialogBuilder.setView(dialogView);

                    dialogBuilder.show();

                } catch (Exception e) {
                }
            }
        });
    }


    /**
     * Loads every order type by passing "All" for the stored user. On a parse error or network
     * failure it hides the list and shimmer and shows the empty view along with the error text.
     */
    private void showHistory() {
        ProductInstance.getRetrofit().create(GetDataService.class).myOrders("All",SharedPrefManager.getInstance(MyOrders.this.getApplicationContext()).getUser().getMobile()).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    // A null body serialises to "null", which JSONArray rejects, so the catch
                    // handles it as an error.
                    JSONArray jsonArray1 = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsonobject = jsonArray1.getJSONObject(0);
                    String success = jsonobject.getString("success");
                    if (success.equals("success")) {
                        // Clearing here means rows from an earlier filter or reply are not mixed
                        // with this response.
                        arrayList.clear();
                        JSONArray jsonArray = jsonobject.getJSONArray("res");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            // Each row must carry all twenty keys. A single missing one throws
                            // JSONException, and the catch shows the empty view instead of the
                            // partly filled list.
                            MyOrdersModel myOrdersModel = new MyOrdersModel(object.getString("o_id"),object.getString("p_type"),object.getString("coupon"),
                                    object.getString("subtotal"),object.getString("amount"),object.getString("d_charge"),object.getString("status"),
                                    object.getString("c_status"),object.getString("d_status"),object.getString("orders_type"),object.getString("track_status"),object.getString("date"),
                                    object.getString("time"),object.getString("name"),object.getString("address"),object.getString("area"),
                                    object.getString("city"),object.getString("pin_code"),object.getString("mobile"),object.getString("state"));
                            arrayList.add(myOrdersModel);
                        }
                        // A fresh adapter wraps the shared list on every successful reply,
                        // replacing any earlier one.
                        myOrdersAdapter = new MyOrdersAdapter(MyOrders.this, arrayList);
                        recyclerView.setAdapter(myOrdersAdapter);
                        recyclerView.setVisibility(View.VISIBLE);
                        empty_layout.setVisibility(View.GONE);

                        pharmacyShimmer.stopShimmerAnimation();
                        pharmacyShimmer.setVisibility(View.GONE);
                        myOrdersAdapter.notifyDataSetChanged();
                    }else if (success.equals("No Record Available")){
                        empty_layout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);

                        pharmacyShimmer.stopShimmerAnimation();
                        pharmacyShimmer.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Reached on a malformed reply, an empty outer array or a missing key; the
                    // user sees the empty view plus the exception message.
                    empty_layout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    pharmacyShimmer.stopShimmerAnimation();
                    pharmacyShimmer.setVisibility(View.GONE);
                    Toast.makeText(MyOrders.this, String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                empty_layout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                pharmacyShimmer.stopShimmerAnimation();
                pharmacyShimmer.setVisibility(View.GONE);
                Toast.makeText(MyOrders.this, String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Loads only the category given by the caller for the given mobile. Unlike showHistory, a
     * parse error or network failure only shows a toast, leaving the current list or empty view as
     * it was.
     */
    private void getMyOrders(String order_type,String mobile) {
        ProductInstance.getRetrofit().create(GetDataService.class).myOrders(order_type,mobile).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    JSONArray jsonArray1 = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsonobject = jsonArray1.getJSONObject(0);
                    String success = jsonobject.getString("success");
                    if (success.equals("success")) {
                        arrayList.clear();
                        JSONArray jsonArray = jsonobject.getJSONArray("res");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            MyOrdersModel myOrdersModel = new MyOrdersModel(object.getString("o_id"),object.getString("p_type"),object.getString("coupon"),
                                    object.getString("subtotal"),object.getString("amount"),object.getString("d_charge"),object.getString("status"),
                                    object.getString("c_status"),object.getString("d_status"),object.getString("orders_type"),object.getString("track_status"),object.getString("date"),
                                    object.getString("time"),object.getString("name"),object.getString("address"),object.getString("area"),
                                    object.getString("city"),object.getString("pin_code"),object.getString("mobile"),object.getString("state"));
                            arrayList.add(myOrdersModel);
                        }
                        myOrdersAdapter = new MyOrdersAdapter(MyOrders.this, arrayList);
                        recyclerView.setAdapter(myOrdersAdapter);
                        recyclerView.setVisibility(View.VISIBLE);
                        pharmacyShimmer.stopShimmerAnimation();
                        pharmacyShimmer.setVisibility(View.GONE);
                        empty_layout.setVisibility(View.GONE);
                        myOrdersAdapter.notifyDataSetChanged();
                    }else if (success.equals("No Record Available")){
                        empty_layout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        pharmacyShimmer.stopShimmerAnimation();
                        pharmacyShimmer.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    Toast.makeText(MyOrders.this, String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                Toast.makeText(MyOrders.this, String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void onRefresh() {
        showHistory();
    }

    @Override
    public void onFilter(String type,String mobile) {
        getMyOrders(type,mobile);
    }

}
