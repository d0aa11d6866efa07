/*
 * Shows one pathology centre on the shared place-detail screen, with its lab tests listed below.
 * The centre comes from the static pathologyModel, which must be set before this activity starts;
 * PlaceDetail reads it through model().
 */
package digi.coders.atmpharmacy.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import digi.coders.atmpharmacy.adapters.LabTestAdapter;
import digi.coders.atmpharmacy.helper.GetDataService;
import digi.coders.atmpharmacy.helper.ProductInstance;
import digi.coders.atmpharmacy.model.PathologyModel;
import digi.coders.atmpharmacy.model.ProductModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class PathologyDetail extends PlaceDetail {

    public static PathologyModel pathologyModel;

    public PathologyDetail() {
        super("Pathology", "Pathology-Profile");
    }

    @Override
    PathologyModel model() {
        return pathologyModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // super.onCreate must run first, because it sets place from model(). Each "res" row then
        // becomes a lab-test ProductModel tied to this centre's id.
        showList("Lab Tests", ProductInstance.getRetrofit().create(GetDataService.class).pathologyLabTest(place.getId(), ""), new Rows() {
            @Override
            public RecyclerView.Adapter<?> adapter(JSONArray res) throws JSONException {
                ArrayList<ProductModel> arrayList = new ArrayList<>();
                for (int i = 0; i < res.length(); i++) {
                    arrayList.add(ListScreen.test(res.getJSONObject(i), place.getId()));
                }
                return new LabTestAdapter(PathologyDetail.this, arrayList);
            }
        });
    }
}
