/*
 * Lists hospitals through ListScreen with one getHospital request. place() turns each row into a
 * PathologyModel using the row's "fees" and empty experience and degree, and it drops rows whose
 * status is not "true".
 */
package digi.coders.atmpharmacy.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;

import digi.coders.atmpharmacy.adapters.HospitalAdapter;
import digi.coders.atmpharmacy.helper.GetDataService;
import digi.coders.atmpharmacy.model.PathologyModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class Hospitals extends ListScreen<PathologyModel> {

    HospitalAdapter hospitalAdapter;

    @Override
    String heading() {
        return "Hospitals";
    }

    @Override
    Call<JsonArray> list(GetDataService service) {
        return service.getHospital();
    }

    @Override
    PathologyModel row(JSONObject jsonObject) throws JSONException {
        // "fees" is read before place() checks the status. A row without that key therefore aborts
        // the whole load into ListScreen's error toast, even if the row would have been dropped.
        return place(jsonObject, jsonObject.getString("fees"), "", "");
    }

    @Override
    RecyclerView.Adapter<?> adapter(ArrayList<PathologyModel> arrayList) {
        hospitalAdapter = new HospitalAdapter(this, arrayList);
        return hospitalAdapter;
    }

    @Override
    void filter(String text) {
        hospitalAdapter.filter(text);
    }
}
