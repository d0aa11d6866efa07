/*
 * Lists the doctors of one specialization through ListScreen. The caller sets the static
 * categoryModel. onCreate copies its name into spec before the parent runs, so heading() can
 * return it. The request uses the category id, each row adds fee, experience and degree, and
 * search text goes to the adapter's filter.
 */
package digi.coders.atmpharmacy.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;

import digi.coders.atmpharmacy.adapters.DoctorsAdapter;
import digi.coders.atmpharmacy.helper.GetDataService;
import digi.coders.atmpharmacy.model.CategoryModel;
import digi.coders.atmpharmacy.model.PathologyModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class DoctorList extends ListScreen<PathologyModel> {

    public static CategoryModel categoryModel;

    public static String spec;

    DoctorsAdapter doctorsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so spec is ready whenever heading() is called.
        spec = categoryModel.getCategory_name();
        super.onCreate(savedInstanceState);
    }

    @Override
    String heading() {
        return spec;
    }

    @Override
    Call<JsonArray> list(GetDataService service) {
        return service.getDoctor(categoryModel.getId());
    }

    @Override
    PathologyModel row(JSONObject jsonObject) throws JSONException {
        // Fees, experience and degree fill the three slots that BloodBank leaves empty; a row
        // missing any of these keys throws JSONException.
        return place(jsonObject, jsonObject.getString("fees"), jsonObject.getString("experience"), jsonObject.getString("degree"));
    }

    @Override
    RecyclerView.Adapter<?> adapter(ArrayList<PathologyModel> arrayList) {
        // Kept in a field because filter() calls this same instance.
        doctorsAdapter = new DoctorsAdapter(this, arrayList);
        return doctorsAdapter;
    }

    @Override
    void filter(String text) {
        doctorsAdapter.filter(text);
    }
}
