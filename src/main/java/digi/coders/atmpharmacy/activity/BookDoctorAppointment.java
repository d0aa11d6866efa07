/*
 * Appointment form for a doctor or a hospital. The heading comes from the static pathologyModel,
 * which DoctorDetail and HospitalDetail set before starting this screen. The "type_id" and "type"
 * extras name the target. Submit checks six required fields, posts the appointment with the
 * signed-in user's mobile and the form values, and on a "success" reply shows the reference number
 * and closes. Any other reply or error is shown as a toast and the form stays open.
 */
package digi.coders.atmpharmacy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import digi.coders.atmpharmacy.R;
import digi.coders.atmpharmacy.helper.GetDataService;
import digi.coders.atmpharmacy.helper.ProductInstance;
import digi.coders.atmpharmacy.helper.SharedPrefManager;
import digi.coders.atmpharmacy.model.PathologyModel;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookDoctorAppointment extends AppCompatActivity {

    /**
     * Must be set before the screen starts; onCreate reads its name at once, so a null value
     * throws there.
     */
    public static PathologyModel pathologyModel;

    TextView back, place_name;
    EditText name, mobile, email, dob, gender, date, time, reason;
    Button submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_doctor_appointment);

        back = findViewById(R.id.back);
        place_name = findViewById(R.id.place_name);
        name = findViewById(R.id.name);
        mobile = findViewById(R.id.mobile);
        email = findViewById(R.id.email);
        dob = findViewById(R.id.dob);
        gender = findViewById(R.id.gender);
        date = findViewById(R.id.date);
        time = findViewById(R.id.time);
        reason = findViewById(R.id.reason);
        submit = findViewById(R.id.submit);

        place_name.setText(pathologyModel.getName());

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Email and reason are optional; date and time are required. The first empty field
                // in this order gets the error and focus, and no request is sent.
                EditText[] required = {name, mobile, dob, gender, date, time};
                for (EditText editText : required) {
                    if (editText.getText().toString().trim().isEmpty()) {
                        editText.setError("Required");
                        editText.requestFocus();
                        return;
                    }
                }

                // type_id and type come from the caller, for example "Doctor" from DoctorDetail
                // and "Hospital" from HospitalDetail; arguments must follow bookAppointment's
                // parameter order.
                ProductInstance.getRetrofit().create(GetDataService.class).bookAppointment(
                        SharedPrefManager.getInstance(getApplicationContext()).getUser().getMobile(),
                        getIntent().getStringExtra("type_id"), getIntent().getStringExtra("type"),
                        name.getText().toString().trim(), mobile.getText().toString().trim(),
                        email.getText().toString().trim(), dob.getText().toString().trim(),
                        gender.getText().toString().trim(), date.getText().toString().trim(),
                        time.getText().toString().trim(), reason.getText().toString().trim()).enqueue(new Callback<JsonArray>() {
                    @Override
                    public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                        try {
                            // The reply must be an array whose first object holds "success";
                            // otherwise parsing throws into the catch.
                            JSONArray jsonArray = new JSONArray(new Gson().toJson(response.body()));
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            String success = jsonObject.getString("success");
                            if (success.equals("success")) {
                                // The reference number comes from the first "res" entry; if it is
                                // missing, the catch shows the error and the form stays open.
                                Toast.makeText(getApplicationContext(), "Appointment Booked, Ref No " + jsonObject.getJSONArray("res").getJSONObject(0).getString("ref_no"), Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                // Any other "success" value is shown verbatim and the form stays
                                // open.
                                Toast.makeText(getApplicationContext(), success, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonArray> call, Throwable t) {
                        Toast.makeText(getApplicationContext(), String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
