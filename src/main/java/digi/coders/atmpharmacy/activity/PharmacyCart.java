/*
 * Shows the cart for the category named by the "Type" extra. It loads the items from the server,
 * totals Price × Qty, and combines that total with any coupon values held in CouponAdapter's
 * static fields. The screen switches between three states: loading (shimmer), filled (list,
 * amounts and checkout) and empty (animation and add-item button). Several views, the totals and
 * the current instance are public static, so other classes can read or update them. onCreate must
 * read the type before showCart runs, and onRefresh reruns showCart to rebuild the list and
 * totals.
 */
package digi.coders.atmpharmacy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PharmacyCart extends AppCompatActivity implements RefreshLayout {



    RecyclerView recyclerView;
    PharmacyCartAdapter pharmacyCartAdapter;

    ImageView back,coupon,clear_coupon;
    Button checkout,add_item;
    /**
     * These static view references point at whichever cart instance ran onCreate most recently.
     */
    public static TextView rs2,rs3,rs4,order_total,savings,to_pay,empty_text,cart_name,coupon_name;
    LottieAnimationView empty_cart;
    public static LinearLayout amt_layout,coupon_layout;
    String type="";
    ShimmerFrameLayout pharmacyShimmer;
    /**
     * Assigned in onCreate to the newest instance, giving other classes a handle to it.
     */
    public static Activity pharmacyCart;
    ArrayList<ProductModel> arrayList = new ArrayList<>();
    /**
     * sub_total accumulates line totals during one load. It is reset to 0 when a load starts and
     * right after it is displayed.
     */
    public static double sub_total =0,pay,discount;
    /**
     * Read by the coupon button but never assigned in this class. At its default of 0, the cart
     * stays open beneath ApplyCoupon.
     */
    public static int count;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pharmacy_cart);

        pharmacyCart = this;

        back = findViewById(R.id.back);
        pharmacyShimmer = findViewById(R.id.pharmacy_shimmer);
        checkout = findViewById(R.id.checkout);
        clear_coupon = findViewById(R.id.clear_coupon);
        coupon = findViewById(R.id.coupon);
        empty_cart = findViewById(R.id.empty_cart);
        empty_text = findViewById(R.id.empty_text);
        add_item = findViewById(R.id.add_item);
        recyclerView =  findViewById(R.id.product_recyclerview);
        cart_name = findViewById(R.id.cart_name);
        amt_layout = findViewById(R.id.amt_layout);
        coupon_name = findViewById(R.id.coupon_name);
        coupon_layout = findViewById(R.id.coupon_layout);
        order_total = findViewById(R.id.order_total);
        to_pay = findViewById(R.id.to_pay);
        savings = findViewById(R.id.savings);

        rs2 = findViewById(R.id.rs2);
        rs3 = findViewById(R.id.rs3);
        rs4 = findViewById(R.id.rs4);
        rs2.setText(Html.fromHtml("&#8377"));
        rs3.setText(Html.fromHtml("&#8377"));
        rs4.setText(Html.fromHtml("&#8377"));

        RecyclerView.LayoutManager recyclerLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(recyclerLayoutManager);

        recyclerView.setHasFixedSize(true);
        pharmacyShimmer.startShimmerAnimation();

        recyclerView.setVisibility(View.GONE);
        pharmacyShimmer.setVisibility(View.VISIBLE);
        empty_cart.setVisibility(View.GONE);
        checkout.setVisibility(View.GONE);
        add_item.setVisibility(View.GONE);
        empty_text.setVisibility(View.GONE);
        amt_layout.setVisibility(View.GONE);
        coupon_layout.setVisibility(View.GONE);

        // Callers must supply a "Type" extra. A value other than the four listed leaves the title
        // as it is in the layout.
        type = getIntent().getStringExtra("Type");
        if(type.equals("Pharmacy")){
            cart_name.setText("Pharmacy Cart");
        }else   if(type.equals("Surgical")){
            cart_name.setText("Surgical Items Cart");
        }else   if(type.equals("Generic")){
            cart_name.setText("Generic Medicine Cart");
        }else   if(type.equals("Doctor")){
            cart_name.setText("Doctors Requirement Cart");
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PharmacyCart.super.onBackPressed();
            }
        });
        coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With count at 0, the cart stays on the back stack under ApplyCoupon; otherwise
                // it is finished first.
                if(count ==0){
                    Intent intent = new Intent(getApplicationContext(),ApplyCoupon.class);
                    intent.putExtra("Type",type);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(getApplicationContext(),ApplyCoupon.class);
                    intent.putExtra("Type",type);
                    startActivity(intent);
                    finish();
                }

            }
        });

        checkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checkout finishes the cart and passes CheckoutDetails the "PharmacyCart" origin
                // and the cart type.
                Intent intent = new Intent(getApplicationContext(), CheckoutDetails.class);
                intent.putExtra("Activity","PharmacyCart");
                intent.putExtra("Type",type);
                startActivity(intent);
                finish();

            }
        });

        add_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PharmacyCart.super.onBackPressed();
            }
        });
        showCart();
    }
    /**
     * Resets the list and running total, then fills both from the server response for this type
     * and user. It applies any coupon stored in CouponAdapter and rebinds the clear-coupon button.
     */
    private void showCart() {
        arrayList.clear();
        sub_total = 0;
        GetDataService service1 = ProductInstance.getRetrofit().create(GetDataService.class);
        Call<JsonArray> productResponseCall = service1.showCart(type,SharedPrefManager.getInstance(getApplicationContext()).getUser().getMobile());

        productResponseCall.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {

                    JSONArray jsonArray1 = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsonObject1 = jsonArray1.getJSONObject(0);

                    String success = jsonObject1.getString("success");
                    if (success.equals("success")) {

                        JSONArray jsonArray2 = jsonObject1.getJSONArray("res");
                        for(int i =0; i< jsonArray2.length();i++){
                            {
                                JSONObject jsonObject = jsonArray2.getJSONObject(i);

                                String ProductId = jsonObject.getString("ProductId");
                                String ProductName = jsonObject.getString("ProductName");
                                // Cart rows lack several product fields, so those are left empty.
                                // The image comes from the "Image" key, and the quantity "Qty" is
                                // stored in the Description slot of ProductModel.
                                String ProductTitle = "";
                                String Manufacturing = jsonObject.getString("Manufacturing");
                                String Image1 = jsonObject.getString("Image");
                                String Discount = jsonObject.getString("Discount");
                                String Mrp = jsonObject.getString("Mrp");
                                String Price = jsonObject.getString("Price");
                                String Category = "";
                                String Subcategory = "";
                                String Rating = "";
                                String Users = "";
                                String Avaliability = "";
                                String Unit = jsonObject.getString("Unit");
                                String UnitDescription = jsonObject.getString("UnitDescription");
                                String Description = jsonObject.getString("Qty");


                                ProductModel productModel = new ProductModel(ProductId, ProductName, ProductTitle, Manufacturing, Image1, Discount, Mrp, Price, Category, Subcategory, Rating, Users, Avaliability, Unit, UnitDescription, Description,type);
                                arrayList.add(productModel);

                                // Worked example: rows of Price "120" × Qty "2" and Price "50" ×
                                // Qty "1" give 240 + 50 = 290.0, shown as "290.0". A non-numeric
                                // value throws, and the catch block then hides the shimmer and
                                // toasts.
                                sub_total = sub_total+(Double.parseDouble(jsonObject.getString("Price"))*Double.parseDouble(jsonObject.getString("Qty")));

                            }
                        }

                        order_total.setText(""+sub_total);
                        sub_total = 0;
                        // An empty amount_pay means no coupon, so the amount to pay equals the
                        // order total. Otherwise the stored coupon amount is shown as is, without
                        // being recomputed against the new total.
                        if(CouponAdapter.amount_pay.equals("")){
                            to_pay.setText(order_total.getText().toString());
                        }else{
                            to_pay.setText(CouponAdapter.amount_pay);
                        }
                        // The coupon row is made visible only here, when savings are stored; it
                        // starts hidden and the clear button hides it again.
                        if(CouponAdapter.savings.equals("")){
                            savings.setText("0.0");
                        }else{
                            coupon_layout.setVisibility(View.VISIBLE);
                            coupon_name.setText(CouponAdapter.coupon_name);
                            savings.setText(CouponAdapter.savings);
                        }

                        // The activity is passed both as the context and as the third argument.
                        pharmacyCartAdapter = new PharmacyCartAdapter(PharmacyCart.this, arrayList,PharmacyCart.this);
                        recyclerView.setAdapter(pharmacyCartAdapter);
                        recyclerView.setVisibility(View.VISIBLE);
                        pharmacyShimmer.stopShimmerAnimation();
                        empty_cart.setVisibility(View.GONE);
                        pharmacyShimmer.setVisibility(View.GONE);
                        add_item.setVisibility(View.GONE);
                        empty_text.setVisibility(View.GONE);
                        checkout.setVisibility(View.VISIBLE);
                        amt_layout.setVisibility(View.VISIBLE);
                        pharmacyCartAdapter.notifyDataSetChanged();


                    }else if(success.equals("No Record Available")){
                        empty_cart.setVisibility(View.VISIBLE);
                        pharmacyShimmer.stopShimmerAnimation();
                        pharmacyShimmer.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        checkout.setVisibility(View.GONE);
                        empty_text.setVisibility(View.VISIBLE);
                        add_item.setVisibility(View.VISIBLE);
                        amt_layout.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    // After a parse or number error, only the shimmer is removed; the list,
                    // amounts and empty state keep their previous visibility.
                    pharmacyShimmer.stopShimmerAnimation();
                    pharmacyShimmer.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                Toast.makeText(getApplicationContext(), String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show();

            }
        });

        // Registered on every load and replaces the earlier listener. It also empties
        // CouponAdapter's fields, so later loads and the order summary go without the coupon.
        clear_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CouponAdapter.amount_pay = "";
                CouponAdapter.savings = "";
                CouponAdapter.coupon_name = "";
                coupon_name.setText("");
                coupon_layout.setVisibility(View.GONE);
                savings.setText("0.0");
                to_pay.setText(order_total.getText().toString());
            }
        });
    }

    @Override
    public void onRefresh() {
        // Reloads the whole cart, including the list, the totals and the coupon display.
        showCart();
    }
}
