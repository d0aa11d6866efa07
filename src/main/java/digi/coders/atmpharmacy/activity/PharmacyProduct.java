/*
 * Shows a two-column grid of products for one category type, fetched from the server, with a
 * search box that filters the grid and a badge with the cart item count. onCreate reads the "Type"
 * extra, sets the title, wires the back and cart buttons, requests the cart count and then
 * requests the product list using PharmacySubcategory.category_id and the static categoryModel. A
 * successful reply is parsed into ProductModel objects, wrapped in a PharmacyAdapter that receives
 * this activity, and shown in place of the shimmer placeholder. onRefresh only re-fetches the cart
 * count.
 */
package digi.coders.atmpharmacy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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

public class PharmacyProduct extends AppCompatActivity implements SearchView.OnQueryTextListener, RefreshLayout {

    ImageView back;

    /**
     * Static, so it must be non-null before onCreate runs: the product request reads its id and
     * category type.
     */
    public static CategoryModel categoryModel;

    RecyclerView recyclerView;

    /**
     * Products from the product response; cleared before the request and then handed to the
     * adapter, which works on this list.
     */
    ArrayList<ProductModel> arrayList1 = new ArrayList<>();

    PharmacyAdapter pharmacyAdapter;

    MaterialRippleLayout cart;

    SearchView searchView;

    ShimmerFrameLayout pharmacyShimmer;

    TextView title, count;

    /**
     * Category type from the "Type" extra; it picks the title, is sent with the cart requests and
     * is stored in every ProductModel built here.
     */
    String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pharmacy_product);

        recyclerView = findViewById(R.id.recycler_view);
        back = findViewById(R.id.back);
        cart = findViewById(R.id.cart);
        searchView = findViewById(R.id.search);
        title = findViewById(R.id.title);
        count = findViewById(R.id.count);
        pharmacyShimmer = findViewById(R.id.pharmacy_shimmer);

        GridLayoutManager manager=new GridLayoutManager(this,2);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);

        // The shimmer stands in for the grid while the request is in flight; the grid stays hidden
        // until a successful reply arrives.
        pharmacyShimmer.startShimmerAnimation();
        recyclerView.setVisibility(View.GONE);

        // Titles are chosen by exact match, so any other value keeps the layout's own title text.
        type = getIntent().getStringExtra("Type");

        if (type.equals("Pharmacy")) {
            title.setText("Pharmacy");
        } else if (type.equals("Surgical")) {
            title.setText("Surgical Items");
        } else if (type.equals("Generic")) {
            title.setText("Generic Medicine");
        } else if (type.equals("Doctor")) {
            title.setText("Doctors Requirement");
        }

        searchView.setOnQueryTextListener(this);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PharmacyProduct.super.onBackPressed();
            }
        });

        cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cart screen gets the same type, so it opens on the cart for this category.
                Intent intent = new Intent(getApplicationContext(), PharmacyCart.class);
                intent.putExtra("Type", type);
                startActivity(intent);
            }
        });

        // The cart count and product requests run in parallel; their replies may arrive in either
        // order.
        getCartItem();

        arrayList1.clear();

        GetDataService dataService = ProductInstance.getRetrofit().create(GetDataService.class);
        // Sends the subcategory id from PharmacySubcategory together with the id and type of
        // categoryModel.
        Call<JsonArray> getdata = dataService.pharmacyProduct(PharmacySubcategory.category_id,categoryModel.getId(), categoryModel.getCategory_type());
        getdata.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    // Gson turns the JsonArray body back into text so org.json can parse it; a
                    // null body becomes "null", which JSONArray rejects, so that case lands in the
                    // catch.
                    String json = new Gson().toJson(response.body());
                    JSONArray jsonArray = new JSONArray(json);
                    // Only the first element of the outer array is read; it must hold "success"
                    // and, on success, a "res" array.
                    JSONObject object = jsonArray.getJSONObject(0);
                    String success=object.getString("success");
                    if(success.equals("success")) {
                        JSONArray resArray = object.getJSONArray("res");
                        for (int j = 0; j < resArray.length(); j++) {
                            JSONObject jsonObject = resArray.getJSONObject(j);
                            // Every field uses getString, so a missing key throws and the catch
                            // runs before any adapter is set; the activity's type is stored as the
                            // last argument.
                            ProductModel productModel = new ProductModel(jsonObject.getString("ProductId"), jsonObject.getString("ProductName"), jsonObject.getString("ProductTitle"), jsonObject.getString("Manufacturing"), jsonObject.getString("Image1"), jsonObject.getString("Discount"), jsonObject.getString("Mrp"), jsonObject.getString("Price"), jsonObject.getString("Category"), jsonObject.getString("Subcategory"), jsonObject.getString("Rating"), jsonObject.getString("Users"), jsonObject.getString("Avaliability"), jsonObject.getString("Unit"),jsonObject.getString("UnitDescription"), jsonObject.getString("Description"), type);
                            arrayList1.add(productModel);
                        }
                        // The adapter is built only after the whole list is filled.
                        pharmacyAdapter = new PharmacyAdapter(getApplicationContext(), arrayList1, PharmacyProduct.this);
                        recyclerView.setAdapter(pharmacyAdapter);
                        recyclerView.setVisibility(View.VISIBLE);
                        pharmacyShimmer.stopShimmerAnimation();
                        pharmacyShimmer.setVisibility(View.GONE);
                        pharmacyAdapter.notifyDataSetChanged();
                    } else {
                        // Any status other than "success" hides the shimmer while the grid stays
                        // hidden, leaving the area empty.
                        pharmacyShimmer.stopShimmerAnimation();
                        pharmacyShimmer.setVisibility(View.GONE);
                    }
                } catch (Exception e)  {
                    pharmacyShimmer.stopShimmerAnimation();
                    pharmacyShimmer.setVisibility(View.GONE);
                    // String.valueOf shows "null" when the exception has no message.
                    Toast.makeText(getApplicationContext(),String.valueOf(e.getMessage()),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                Toast.makeText(getApplicationContext(),String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show();
            }
        });


    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false lets SearchView carry out its default submit action.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filters on every keystroke; before the product reply arrives the adapter is null, so
        // typing has no effect.
        if (pharmacyAdapter != null) {
            pharmacyAdapter.filter(newText);
        }
        return false;
    }

    @Override
    public void onRefresh() {
        getCartItem();
    }

    private void getCartItem() {
        GetDataService dataService = ProductInstance.getRetrofit().create(GetDataService.class);
        // Needs a stored user in SharedPrefManager, since the count is keyed by type and that
        // user's mobile number.
        Call<String> getdata = dataService.cartItemCount(type, SharedPrefManager.getInstance(getApplicationContext()).getUser().getMobile());
        getdata.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The body is shown as-is in the badge; a null body leaves the previous count in
                // place.
                if (response.body() != null) count.setText(response.body());
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(getApplicationContext(),String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show();
            }
        });


    }

}
