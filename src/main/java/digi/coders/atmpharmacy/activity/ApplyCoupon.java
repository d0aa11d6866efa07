/*
 * Shows the coupon offers for the order "Type" passed in the intent. The screen opens with a
 * shimmer placeholder and a hidden list, then sends two independent Retrofit requests. One stores
 * the cart item count in the static cartItem. The other turns the offers reply into CouponModel
 * rows, hands them to a CouponAdapter and swaps the shimmer for the list. The current instance is
 * published through the static apply_coupon field.
 */
package digi.coders.atmpharmacy.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import digi.coders.atmpharmacy.R;
import digi.coders.atmpharmacy.adapters.CouponAdapter;
import digi.coders.atmpharmacy.helper.GetDataService;
import digi.coders.atmpharmacy.helper.ProductInstance;
import digi.coders.atmpharmacy.helper.SharedPrefManager;
import digi.coders.atmpharmacy.model.CouponModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApplyCoupon extends AppCompatActivity {

    /**
     * Stays "0" until a count reply with a non-null body replaces it; being static, the last value
     * survives into later instances of this screen.
     */
    public static String cartItem = "0";
    public static Activity apply_coupon;

    ImageView back;
    RecyclerView recyclerView;
    ShimmerFrameLayout pharmacyShimmer;
    ArrayList<CouponModel> arrayList = new ArrayList<>();
    CouponAdapter couponAdapter;
    String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_coupon);

        // Overwritten each time the screen is created, so it always points at the newest instance.
        apply_coupon = this;

        back = findViewById(R.id.back);
        recyclerView = findViewById(R.id.recycler_view);
        pharmacyShimmer = findViewById(R.id.pharmacy_shimmer);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        // Hidden until the offers reply is parsed; the shimmer fills the space meanwhile.
        recyclerView.setVisibility(View.GONE);
        pharmacyShimmer.startShimmerAnimation();

        // The same "Type" value drives both requests below; a missing extra leaves it null.
        type = getIntent().getStringExtra("Type");

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplyCoupon.super.onBackPressed();
            }
        });

        // The two requests have no ordering between them; each callback runs on its own schedule,
        // and a null count body keeps the previous cartItem.
        ProductInstance.getRetrofit().create(GetDataService.class).cartItemCount(type, SharedPrefManager.getInstance(getApplicationContext()).getUser().getMobile()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() != null) cartItem = response.body();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(getApplicationContext(), String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show();
            }
        });

        // Makes sure the offers callback appends to an empty list.
        arrayList.clear();
        ProductInstance.getRetrofit().create(GetDataService.class).getOffers(type).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    // The Gson tree is re-serialised to text so org.json can read it; the reply
                    // must be an array whose first object holds "success" and "res", otherwise
                    // parsing throws and the catch shows the message.
                    JSONArray jsonArray1 = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsonObject1 = jsonArray1.getJSONObject(0);
                    // When "success" is anything else, nothing is added, but the adapter below is
                    // still built, so the shimmer gives way to an empty list.
                    if (jsonObject1.getString("success").equals("success")) {
                        JSONArray jsonArray = jsonObject1.getJSONArray("res");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // Each offer needs all five keys; one missing key throws, skips the
                            // swap below and leaves the shimmer running.
                            arrayList.add(new CouponModel(jsonObject.getString("type"), jsonObject.getString("image"), jsonObject.getString("title"), jsonObject.getString("description"), jsonObject.getString("coupon")));
                        }
                    }
                    couponAdapter = new CouponAdapter(getApplicationContext(), arrayList);
                    recyclerView.setAdapter(couponAdapter);
                    recyclerView.setVisibility(View.VISIBLE);
                    pharmacyShimmer.stopShimmerAnimation();
                    pharmacyShimmer.setVisibility(View.GONE);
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
}
