/*
 * Lists the tests that one hospital offers within one category by filling in ListScreen's hooks.
 * The heading is the category name, and the request sends the hospital id from the "HId" extra
 * together with the category id. Each row becomes a ProductModel that carries that hospital id.
 * The static categoryModel must be set before the screen starts, because heading() and list() read
 * it.
 */
package digi.coders.atmpharmacy.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;

import digi.coders.atmpharmacy.adapters.HospitalTestAdapter;
import digi.coders.atmpharmacy.helper.GetDataService;
import digi.coders.atmpharmacy.model.CategoryModel;
import digi.coders.atmpharmacy.model.ProductModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class HospitalTest extends ListScreen<ProductModel> {

    public static CategoryModel categoryModel;

    /** The tests shown here; HospitalTestDetail shows the others as related tests. */
    static ArrayList<ProductModel> tests = new ArrayList<>();

    HospitalTestAdapter hospitalTestAdapter;

    @Override
    String heading() {
        return categoryModel.getCategory_name();
    }

    @Override
    Call<JsonArray> list(GetDataService service) {
        return service.hospitalTest(getIntent().getStringExtra("HId"), categoryModel.getId());
    }

    @Override
    ProductModel row(JSONObject jsonObject) throws JSONException {
        return test(jsonObject, getIntent().getStringExtra("HId"));
    }

    @Override
    RecyclerView.Adapter<?> adapter(ArrayList<ProductModel> arrayList) {
        // This runs only after the response has been parsed, so tests holds the rows of the latest
        // load. It is an empty list when the reply was not "success".
        tests = arrayList;
        hospitalTestAdapter = new HospitalTestAdapter(this, arrayList);
        return hospitalTestAdapter;
    }

    @Override
    void filter(String text) {
        hospitalTestAdapter.filter(text);
    }
}
