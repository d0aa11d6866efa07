/*
 * Doctor profile built on PlaceDetail. It shows degree, experience and fee in the info text, and a
 * Book Appointment button that hands the doctor to BookDoctorAppointment through its static field,
 * along with type_id and type "Doctor".
 */
package digi.coders.atmpharmacy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import digi.coders.atmpharmacy.model.PathologyModel;

public class DoctorDetail extends PlaceDetail {

    public static PathologyModel pathologyModel;

    public DoctorDetail() {
        super("Doctor", "Doctor-Profile");
    }

    @Override
    PathologyModel model() {
        return pathologyModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Example: degree "MBBS", exp "5", fees "300" gives "MBBS", "5 years experience", then the
        // currency character from Html.fromHtml followed by " 300 Consultation Fee".
        info.setText(place.getDegree() + "\n" + place.getExp() + " years experience\n" + Html.fromHtml("&#8377") + " " + place.getFees() + " Consultation Fee");
        info.setVisibility(View.VISIBLE);

        book.setText("Book Appointment");
        book.setVisibility(View.VISIBLE);
        book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before startActivity so the booking screen finds the doctor when its
                // onCreate runs.
                BookDoctorAppointment.pathologyModel = place;
                Intent intent = new Intent(getApplicationContext(), BookDoctorAppointment.class);
                intent.putExtra("type_id", place.getId());
                intent.putExtra("type", "Doctor");
                startActivity(intent);
            }
        });
    }
}
