/*
 * Top-level doctors screen that lists specializations through ListScreen. Each row is parsed by
 * the shared category() helper into a CategoryModel and shown in a DoctorSpecializationAdapter.
 * The search field is hidden once the parent has set up the screen.
 */
package digi.coders.atmpharmacy.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;

import digi.coders.atmpharmacy.adapters.DoctorSpecializationAdapter;
import digi.coders.atmpharmacy.helper.GetDataService;
import digi.coders.atmpharmacy.model.CategoryModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class DoctorSpecialization extends ListScreen<CategoryModel> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so it overrides whatever visibility the parent gave the
        // search field.
        searchView.setVisibility(View.GONE);
    }

    @Override
    String heading() {
        return "Doctors";
    }

    @Override
    Call<JsonArray> list(GetDataService service) {
        return service.getDoctorSpecialization();
    }

    @Override
    CategoryModel row(JSONObject jsonObject) throws JSONException {
        // Uses the same CategoryModel parsing as HospitalDetail's test categories.
        return category(jsonObject);
    }

    @Override
    RecyclerView.Adapter<?> adapter(ArrayList<CategoryModel> arrayList) {
        return new DoctorSpecializationAdapter(this, arrayList);
    }
}
