/*
 * Drives the app's searchable list screens. onCreate builds the shared layout and shows a shimmer
 * while the single request from list() runs. It then turns each element of the reply's "res" array
 * into a model through row(), hands the collected list to adapter(), and swaps the shimmer for the
 * RecyclerView. Subclasses supply the heading, the request, row parsing and the adapter, and may
 * override filter(). The static helpers place, category and test let subclasses share one mapping
 * from JSON keys to model constructors.
 */
package digi.coders.atmpharmacy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import digi.coders.atmpharmacy.R;
import digi.coders.atmpharmacy.helper.GetDataService;
import digi.coders.atmpharmacy.helper.ProductInstance;
import digi.coders.atmpharmacy.model.CategoryModel;
import digi.coders.atmpharmacy.model.PathologyModel;
import digi.coders.atmpharmacy.model.ProductModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A list screen: one request, its "res" rows as models in the adapter, and the adapter's filter
 * behind the SearchView.
 */
public abstract class ListScreen<T> extends AppCompatActivity implements SearchView.OnQueryTextListener {

    TextView back, title;
    SearchView searchView;
    RecyclerView recyclerView;
    ShimmerFrameLayout pharmacyShimmer;
    /**
     * This is the same list object passed to adapter(), so a subclass that keeps it, as
     * HospitalTest.tests does, sees exactly these rows.
     */
    ArrayList<T> arrayList = new ArrayList<>();

    /**
     * Read once in onCreate, before the request starts, so it cannot depend on the response.
     */
    abstract String heading();

    abstract Call<JsonArray> list(GetDataService service);

    /** The model of one row, or null to leave the row out. */
    abstract T row(JSONObject jsonObject) throws JSONException;

    abstract RecyclerView.Adapter<?> adapter(ArrayList<T> arrayList);

    /**
     * Does nothing by default. onQueryTextChange calls it only once an adapter is set.
     */
    void filter(String text) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_screen);

        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        searchView = findViewById(R.id.search);
        recyclerView = findViewById(R.id.recycler_view);
        pharmacyShimmer = findViewById(R.id.pharmacy_shimmer);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        title.setText(heading());
        searchView.setOnQueryTextListener(this);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        pharmacyShimmer.startShimmerAnimation();
        recyclerView.setVisibility(View.GONE);

        arrayList.clear();
        list(ProductInstance.getRetrofit().create(GetDataService.class)).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    // Gson serialises the body back to text so that org.json can walk it. The
                    // reply must be an array whose first object holds "success" and "res". A null
                    // body serialises to "null", which JSONArray rejects, so the catch below
                    // handles it.
                    JSONArray jsonArray1 = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsonObject1 = jsonArray1.getJSONObject(0);
                    // For any other value, parsing is skipped but an empty adapter is still
                    // installed and the shimmer hidden, so the screen shows an empty list with no
                    // message.
                    if (jsonObject1.getString("success").equals("success")) {
                        JSONArray jsonArray = jsonObject1.getJSONArray("res");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            T model = row(jsonArray.getJSONObject(i));
                            // row() returns null for rows that should be left out, such as a place
                            // whose status is not "true".
                            if (model != null) {
                                arrayList.add(model);
                            }
                        }
                    }
                    // adapter() is called only here, after every row is parsed, so subclasses can
                    // create their adapter field at this point and nowhere else.
                    recyclerView.setAdapter(adapter(arrayList));
                    recyclerView.setVisibility(View.VISIBLE);
                    pharmacyShimmer.stopShimmerAnimation();
                    pharmacyShimmer.setVisibility(View.GONE);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // On a network failure the shimmer also keeps running and the list stays hidden,
                // with no retry.
                Toast.makeText(getApplicationContext(), String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submission to the SearchView's default handling; filtering
        // happens on each change instead.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Text typed before the response arrives is ignored, because the subclasses' filter()
        // calls an adapter field that is assigned only in adapter().
        if (recyclerView.getAdapter() != null) {
            filter(newText);
        }
        return false;
    }

    /** A doctor, hospital, lab or blood bank row (the keys of HomeFragment's popular lists); null unless its status is "true". */
    static PathologyModel place(JSONObject jsonObject, String fees, String experience, String degree) throws JSONException {
        // getString throws if "status" is missing, so such a row aborts the whole load instead of
        // being skipped.
        if (!jsonObject.getString("status").equals("true")) {
            return null;
        }
        return new PathologyModel(jsonObject.getString("id"),
                jsonObject.getString("name"), jsonObject.getString("email"),
                jsonObject.getString("mobile"), jsonObject.getString("users_review"),
                jsonObject.getString("rating"), jsonObject.getString("open_status"),
                jsonObject.getString("address"), jsonObject.getString("about"),
                jsonObject.getString("image"), jsonObject.getString("on_time"),
                jsonObject.getString("off_time"), jsonObject.getString("days"),
                fees, experience, degree);
    }

    /**
     * Maps a category row's six keys in the order of the CategoryModel constructor; a missing key
     * throws JSONException.
     */
    static CategoryModel category(JSONObject jsonObject) throws JSONException {
        return new CategoryModel(jsonObject.getString("id"), jsonObject.getString("category_name"), jsonObject.getString("category_icon"), jsonObject.getString("category_type"), jsonObject.getString("date"), jsonObject.getString("time"));
    }

    /** A hospital test, lab test or blood group row; placeId, the id of its hospital, lab or bank, fills the type slot. */
    static ProductModel test(JSONObject jsonObject, String placeId) throws JSONException {
        // Every key is required. A row that lacks any one of them throws, and in ListScreen that
        // ends the load in the error toast.
        return new ProductModel(jsonObject.getString("ProductId"), jsonObject.getString("ProductName"), jsonObject.getString("ProductTitle"), jsonObject.getString("Manufacturing"), jsonObject.getString("Image1"), jsonObject.getString("Discount"), jsonObject.getString("Mrp"), jsonObject.getString("Price"), jsonObject.getString("Category"), jsonObject.getString("Subcategory"), jsonObject.getString("Rating"), jsonObject.getString("Users"), jsonObject.getString("Avaliability"), jsonObject.getString("Unit"), jsonObject.getString("UnitDescription"), jsonObject.getString("Description"), placeId);
    }
}
