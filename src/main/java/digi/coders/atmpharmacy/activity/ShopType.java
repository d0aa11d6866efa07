/*
 * Provides the shared shop screen for one product type, with the type and its display name given
 * by a subclass constructor. onCreate starts two independent requests: the categories fill a
 * three-column grid in the first card, and all products fill a two-column grid in the second,
 * which the search box filters. The cart badge is fetched on every onResume and again whenever
 * onRefresh is called. The cart button opens PharmacyCart for the same type.
 */
package digi.coders.atmpharmacy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import digi.coders.atmpharmacy.R;
import digi.coders.atmpharmacy.adapters.PharmacyAdapter;
import digi.coders.atmpharmacy.adapters.PharmacyCategoryAdapter;
import digi.coders.atmpharmacy.helper.GetDataService;
import digi.coders.atmpharmacy.helper.ProductInstance;
import digi.coders.atmpharmacy.helper.RefreshLayout;
import digi.coders.atmpharmacy.helper.SharedPrefManager;
import digi.coders.atmpharmacy.model.CategoryModel;
import digi.coders.atmpharmacy.model.ProductModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The shop of one product type (Generic, Surgical, Doctor): its categories, all its products and
 * its cart badge, as Pharmacy does for "Pharmacy".
 */
public abstract class ShopType extends AppCompatActivity implements SearchView.OnQueryTextListener, RefreshLayout {

    /**
     * type is sent with every request and put on the cart intent; name is used only as the title.
     */
    final String type, name;
    ImageView back;
    MaterialRippleLayout cart;
    /**
     * count here is the cart badge text, not OrderSummary's static flag.
     */
    TextView title, count;
    SearchView searchView;
    /**
     * recyclerView holds the categories and recyclerView1 the products; the two are filled by
     * separate callbacks that may finish in either order.
     */
    RecyclerView recyclerView, recyclerView1;
    ArrayList<CategoryModel> arrayList = new ArrayList<>();
    ArrayList<ProductModel> arrayList1 = new ArrayList<>();
    PharmacyCategoryAdapter pharmacyCategoryAdapter;
    PharmacyAdapter pharmacyAdapter;
    LinearLayout card1, card2;
    ShimmerFrameLayout pharmacyShimmer;

    /**
     * Android creates activities through a public no-argument constructor, so each subclass
     * supplies one that passes its type and name here.
     */
    ShopType(String type, String name) {
        this.type = type;
        this.name = name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_type);

        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        pharmacyShimmer = findViewById(R.id.pharmacy_shimmer);
        card1 = findViewById(R.id.card);
        card2 = findViewById(R.id.card1);
        cart = findViewById(R.id.cart);
        count = findViewById(R.id.count);
        searchView = findViewById(R.id.search);

        recyclerView = findViewById(R.id.product_recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setNestedScrollingEnabled(false);

        recyclerView1 = findViewById(R.id.recycler_view);
        recyclerView1.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView1.setNestedScrollingEnabled(false);

        title.setText(name);
        pharmacyShimmer.startShimmerAnimation();
        // Both cards start hidden, and each is shown by its own callback.
        card1.setVisibility(View.GONE);
        card2.setVisibility(View.GONE);

        searchView.setOnQueryTextListener(this);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShopType.super.onBackPressed();
            }
        });
        cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), PharmacyCart.class);
                intent.putExtra("Type", type);
                startActivity(intent);
            }
        });

        // The category list belongs to this instance and is emptied before the request fills it.
        arrayList.clear();
        ProductInstance.getRetrofit().create(GetDataService.class).pharmacyCategory("Category", type).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    JSONArray jsonArray1 = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsonObject1 = jsonArray1.getJSONObject(0);
                    if (jsonObject1.getString("success").equals("success")) {
                        JSONArray jsonArray2 = jsonObject1.getJSONArray("res");
                        // Category rows come as an array of arrays and are flattened in order, so
                        // [[a, b], [c]] yields a, b, c.
                        for (int j = 0; j < jsonArray2.length(); j++) {
                            JSONArray jsonArray = jsonArray2.getJSONArray(j);
                            for (int k = 0; k < jsonArray.length(); k++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(k);
                                arrayList.add(new CategoryModel(jsonObject.getString("id"), jsonObject.getString("category_name"), jsonObject.getString("category_icon"), jsonObject.getString("category_type"), jsonObject.getString("date"), jsonObject.getString("time")));
                            }
                        }
                    }
                    // The category adapter is set and its card shown even when the flag is not
                    // "success", which leaves an empty grid; only a parse error keeps the card
                    // hidden.
                    pharmacyCategoryAdapter = new PharmacyCategoryAdapter(getApplicationContext(), arrayList);
                    recyclerView.setAdapter(pharmacyCategoryAdapter);
                    card1.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                Toast.makeText(getApplicationContext(), String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show();
            }
        });

        arrayList1.clear();
        ProductInstance.getRetrofit().create(GetDataService.class).pharmacyAllProduct(type).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    JSONArray jsonArray1 = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsonObject1 = jsonArray1.getJSONObject(0);
                    if (jsonObject1.getString("success").equals("success")) {
                        JSONArray jsonArray2 = jsonObject1.getJSONArray("res");
                        for (int i = 0; i < jsonArray2.length(); i++) {
                            JSONObject jsonObject = jsonArray2.getJSONObject(i);
                            // Product rows take "Image1" as their picture and carry this shop's
                            // own type rather than one from the response.
                            arrayList1.add(new ProductModel(jsonObject.getString("ProductId"), jsonObject.getString("ProductName"), jsonObject.getString("ProductTitle"), jsonObject.getString("Manufacturing"), jsonObject.getString("Image1"), jsonObject.getString("Discount"), jsonObject.getString("Mrp"), jsonObject.getString("Price"), jsonObject.getString("Category"), jsonObject.getString("Subcategory"), jsonObject.getString("Rating"), jsonObject.getString("Users"), jsonObject.getString("Avaliability"), jsonObject.getString("Unit"), jsonObject.getString("UnitDescription"), jsonObject.getString("Description"), type));
                        }
                        // The activity is passed as the adapter's RefreshLayout, and its onRefresh
                        // updates the cart badge. Only this branch stops the shimmer and shows the
                        // product card.
                        pharmacyAdapter = new PharmacyAdapter(getApplicationContext(), arrayList1, ShopType.this);
                        recyclerView1.setAdapter(pharmacyAdapter);
                        card2.setVisibility(View.VISIBLE);
                        pharmacyShimmer.stopShimmerAnimation();
                        pharmacyShimmer.setVisibility(View.GONE);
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
     * The badge is fetched on each resume, so it is current again after returning from
     * PharmacyCart.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getCartItem();
    }

    /**
     * Returning false lets SearchView perform its default submit action; filtering already happens
     * as the text changes.
     */
    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // The product adapter exists only after the product request succeeds, so typing before
        // that filters nothing.
        if (pharmacyAdapter != null) {
            pharmacyAdapter.filter(s);
        }
        return false;
    }

    @Override
    public void onRefresh() {
        getCartItem();
    }

    /**
     * Asks the server for the item count of this type in the user's cart and shows the reply text
     * as it is; a null body leaves the last count in place.
     */
    private void getCartItem() {
        ProductInstance.getRetrofit().create(GetDataService.class).cartItemCount(type, SharedPrefManager.getInstance(getApplicationContext()).getUser().getMobile()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() != null) count.setText(response.body());
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(getApplicationContext(), String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
