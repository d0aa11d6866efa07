/*
 * Blood bank list built on ListScreen: the overrides supply the heading, the getBloodBank request,
 * the per-row parsing and the adapter, and search text is passed on to the adapter's filter.
 */
package digi.coders.atmpharmacy.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;

import digi.coders.atmpharmacy.adapters.BloodBankAdapter;
import digi.coders.atmpharmacy.helper.GetDataService;
import digi.coders.atmpharmacy.model.PathologyModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class BloodBank extends ListScreen<PathologyModel> {

    BloodBankAdapter bloodBankAdapter;

    @Override
    String heading() {
        return "Blood Banks";
    }

    @Override
    Call<JsonArray> list(GetDataService service) {
        return service.getBloodBank();
    }

    @Override
    PathologyModel row(JSONObject jsonObject) throws JSONException {
        // Blood banks have no fee, experience or degree, so the three slots DoctorList fills with
        // those values get empty strings here.
        return place(jsonObject, "", "", "");
    }

    @Override
    RecyclerView.Adapter<?> adapter(ArrayList<PathologyModel> arrayList) {
        // Kept in a field because filter() calls into this same adapter instance.
        bloodBankAdapter = new BloodBankAdapter(this, arrayList);
        return bloodBankAdapter;
    }

    @Override
    void filter(String text) {
        bloodBankAdapter.filter(text);
    }
}
