/*
 * Shows one hospital test through TestDetail and adds a horizontal row that names the other tests
 * from the last HospitalTest list. Its book button opens BookDoctorAppointment. productModel must
 * be set before launch, because model() hands it to the parent screen.
 */
package digi.coders.atmpharmacy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import digi.coders.atmpharmacy.R;
import digi.coders.atmpharmacy.adapters.HealthCheckupRelatedTestAdapter;
import digi.coders.atmpharmacy.model.ProductModel;

import java.util.ArrayList;

public class HospitalTestDetail extends TestDetail {

    public static ProductModel productModel;

    public HospitalTestDetail() {
        super("Hospital Test", "Hospital-test_image");
    }

    @Override
    ProductModel model() {
        return productModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Related names come from HospitalTest.tests, skipping every entry whose product id equals
        // this test's. For example, a list with ids 4, 7 and 9 opened on 7 yields the names of 4
        // and 9.
        ArrayList<String> related = new ArrayList<>();
        for (ProductModel other : HospitalTest.tests) {
            if (!other.getProduct_id().equals(test.getProduct_id())) {
                related.add(other.getProduct_name());
            }
        }
        TextView related_title = findViewById(R.id.related_title);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new HealthCheckupRelatedTestAdapter(related.toArray(new String[0]), this));
        // The title and list are made visible only when at least one other test exists; otherwise
        // this code leaves their visibility as it was.
        if (related.size() > 0) {
            related_title.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        }

        book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hospital chosen in HospitalDetail is handed over through a static field. The
                // test's type value, which ListScreen.test fills with the place id, goes out as
                // type_id.
                BookDoctorAppointment.pathologyModel = HospitalDetail.pathologyModel;
                Intent intent = new Intent(getApplicationContext(), BookDoctorAppointment.class);
                intent.putExtra("type_id", test.getType());
                intent.putExtra("type", "Hospital");
                startActivity(intent);
            }
        });
    }
}
