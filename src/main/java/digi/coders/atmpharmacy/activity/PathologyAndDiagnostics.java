/*
 * Lists pathology and diagnostic centres by filling in the hooks of ListScreen: the heading, the
 * getPathology request, how each JSON row becomes a PathologyModel, the adapter and the search
 * filter.
 */
package digi.coders.atmpharmacy.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;

import digi.coders.atmpharmacy.adapters.PathologyAdapter;
import digi.coders.atmpharmacy.helper.GetDataService;
import digi.coders.atmpharmacy.model.PathologyModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class PathologyAndDiagnostics extends ListScreen<PathologyModel> {

    PathologyAdapter pathologyAdapter;

    @Override
    String heading() {
        return "Pathology & Diagnostics";
    }

    @Override
    Call<JsonArray> list(GetDataService service) {
        return service.getPathology();
    }

    @Override
    PathologyModel row(JSONObject jsonObject) throws JSONException {
        return place(jsonObject, "", "", "");
    }

    @Override
    RecyclerView.Adapter<?> adapter(ArrayList<PathologyModel> arrayList) {
        pathologyAdapter = new PathologyAdapter(this, arrayList);
        return pathologyAdapter;
    }

    /**
     * Filtering goes through the adapter kept by adapter(), so it must not run before that method
     * has created it.
     */
    @Override
    void filter(String text) {
        pathologyAdapter.filter(text);
    }
}
