/*
 * Shows the subcategories of one pharmacy category in a three-column grid. The caller sets the
 * static categoryModel before starting the screen; its id is copied into category_id and its name
 * becomes the title, while the "Type" extra picks the product type. A single request fetches the
 * subcategories and flattens the nested response into CategoryModel items. It then hands them to
 * PharmacySubcategoryAdapter, swapping the shimmer for the grid.
 */
package digi.coders.atmpharmacy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import digi.coders.atmpharmacy.R;
import digi.coders.atmpharmacy.adapters.PharmacySubcategoryAdapter;
import digi.coders.atmpharmacy.helper.GetDataService;
import digi.coders.atmpharmacy.helper.ProductInstance;
import digi.coders.atmpharmacy.model.CategoryModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PharmacySubcategory extends AppCompatActivity {

    /**
     * Must be set before launch, because onCreate dereferences it; a null here ends in a
     * NullPointerException.
     */
    public static CategoryModel categoryModel;
    /**
     * Overwritten with categoryModel's id on every onCreate; being public static, it keeps the
     * last opened category after this screen is gone.
     */
    public static String category_id = "";

    ImageView back;
    TextView title;
    RecyclerView recyclerView;
    ShimmerFrameLayout pharmacyShimmer;
    ArrayList<CategoryModel> arrayList = new ArrayList<>();
    PharmacySubcategoryAdapter pharmacySubcategoryAdapter;
    String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pharmacy_subcategory);

        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        recyclerView = findViewById(R.id.recycler_view);
        pharmacyShimmer = findViewById(R.id.pharmacy_shimmer);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Tells RecyclerView that item changes don't change the grid's own size, so it can skip
        // re-measuring it.
        recyclerView.setHasFixedSize(true);
        recyclerView.setVisibility(View.GONE);
        pharmacyShimmer.startShimmerAnimation();

        type = getIntent().getStringExtra("Type");
        category_id = categoryModel.getId();
        title.setText(categoryModel.getCategory_name());

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PharmacySubcategory.super.onBackPressed();
            }
        });

        // The list belongs to this instance and is emptied before the request fills it.
        arrayList.clear();
        ProductInstance.getRetrofit().create(GetDataService.class).pharmacySubcategory("Subcategory", type, category_id).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    JSONArray jsonArray1 = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsonObject1 = jsonArray1.getJSONObject(0);
                    if (jsonObject1.getString("success").equals("success")) {
                        JSONArray jsonArray2 = jsonObject1.getJSONArray("res");
                        // The "res" value is an array of arrays, and every inner array's objects
                        // are appended in order, so [[a, b], [c]] yields a, b, c.
                        for (int j = 0; j < jsonArray2.length(); j++) {
                            JSONArray jsonArray = jsonArray2.getJSONArray(j);
                            for (int k = 0; k < jsonArray.length(); k++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(k);
                                arrayList.add(new CategoryModel(jsonObject.getString("id"), jsonObject.getString("category_name"), jsonObject.getString("category_icon"), jsonObject.getString("category_type"), jsonObject.getString("date"), jsonObject.getString("time")));
                            }
                        }
                    }
                    // The adapter is set and the shimmer hidden whatever the flag said, so a
                    // non-"success" answer shows an empty grid. Only a parse error, which is
                    // toasted, leaves the shimmer running.
                    pharmacySubcategoryAdapter = new PharmacySubcategoryAdapter(getApplicationContext(), arrayList);
                    recyclerView.setAdapter(pharmacySubcategoryAdapter);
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
