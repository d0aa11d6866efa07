/*
 * Hospital profile built on PlaceDetail. It shows the consultation fee and a Book Appointment
 * button that hands the hospital to BookDoctorAppointment through the same static field
 * DoctorDetail uses, with type "Hospital". It also fetches the hospital's test categories by its
 * id. Each category is parsed with ListScreen.category and shown in a HealthCheckupAdapter under
 * "Test Categories".
 */
package digi.coders.atmpharmacy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import digi.coders.atmpharmacy.adapters.HealthCheckupAdapter;
import digi.coders.atmpharmacy.helper.GetDataService;
import digi.coders.atmpharmacy.helper.ProductInstance;
import digi.coders.atmpharmacy.model.CategoryModel;
import digi.coders.atmpharmacy.model.PathologyModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class HospitalDetail extends PlaceDetail {

    public static PathologyModel pathologyModel;

    public HospitalDetail() {
        super("Hospital", "Hospital-Profile");
    }

    @Override
    PathologyModel model() {
        return pathologyModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the fee line is shown here; unlike DoctorDetail there is no degree or experience.
        info.setText(Html.fromHtml("&#8377") + " " + place.getFees() + " Consultation Fee");
        info.setVisibility(View.VISIBLE);

        book.setText("Book Appointment");
        book.setVisibility(View.VISIBLE);
        book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before startActivity so the booking screen can read the hospital's name in
                // its onCreate.
                BookDoctorAppointment.pathologyModel = place;
                Intent intent = new Intent(getApplicationContext(), BookDoctorAppointment.class);
                intent.putExtra("type_id", place.getId());
                // "Hospital" tells the booking request which kind of place type_id refers to.
                intent.putExtra("type", "Hospital");
                startActivity(intent);
            }
        });

        // The place id selects this hospital's categories; a row missing a field throws
        // JSONException inside adapter().
        showList("Test Categories", ProductInstance.getRetrofit().create(GetDataService.class).hospitalTestCategory(place.getId()), new Rows() {
            @Override
            public RecyclerView.Adapter<?> adapter(JSONArray res) throws JSONException {
                ArrayList<CategoryModel> arrayList = new ArrayList<>();
                for (int i = 0; i < res.length(); i++) {
                    arrayList.add(ListScreen.category(res.getJSONObject(i)));
                }
                return new HealthCheckupAdapter(HospitalDetail.this, arrayList);
            }
        });
    }
}
