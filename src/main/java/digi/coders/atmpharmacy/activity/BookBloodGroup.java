/*
 * Booking form shared by lab tests and blood requests, chosen by the "type" extra: "Pathology"
 * titles it "Book Lab Test", any other value "Book Blood". Submit checks four required fields in
 * order, then posts the booking with the signed-in user's mobile, the "lab_id" and "tb_id" extras,
 * the type and the form values. A "success" reply shows the reference number and closes the form;
 * any other reply or error is shown as a toast and the form stays open.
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

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookBloodGroup extends AppCompatActivity {

    TextView back, title;
    EditText name, mobile, dob, gender, reason;
    Button submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_blood_group);

        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        name = findViewById(R.id.name);
        mobile = findViewById(R.id.mobile);
        dob = findViewById(R.id.dob);
        gender = findViewById(R.id.gender);
        reason = findViewById(R.id.reason);
        submit = findViewById(R.id.submit);

        // The caller must pass "type": it is compared just below and sent with the booking.
        final String type = getIntent().getStringExtra("type");
        if (type.equals("Pathology")) {
            title.setText("Book Lab Test");
        } else {
            title.setText("Book Blood");
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reason is optional; the first empty field in this order gets the error and
                // focus. Example: name filled and mobile "  " gives a trimmed empty string, so
                // mobile is flagged and no request is sent.
                EditText[] required = {name, mobile, dob, gender};
                for (EditText editText : required) {
                    if (editText.getText().toString().trim().isEmpty()) {
                        editText.setError("Required");
                        editText.requestFocus();
                        return;
                    }
                }

                // The account mobile from SharedPrefManager identifies the user, separate from the
                // patient mobile typed in the form; arguments must stay in the order of
                // bookTestAndBlood's parameters.
                ProductInstance.getRetrofit().create(GetDataService.class).bookTestAndBlood(
                        SharedPrefManager.getInstance(getApplicationContext()).getUser().getMobile(),
                        getIntent().getStringExtra("lab_id"), getIntent().getStringExtra("tb_id"), type,
                        name.getText().toString().trim(), mobile.getText().toString().trim(),
                        dob.getText().toString().trim(), gender.getText().toString().trim(),
                        reason.getText().toString().trim()).enqueue(new Callback<JsonArray>() {
                    @Override
                    public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                        try {
                            // The reply must be an array whose first object carries "success";
                            // anything else throws into the catch below.
                            JSONArray jsonArray = new JSONArray(new Gson().toJson(response.body()));
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            String success = jsonObject.getString("success");
                            if (success.equals("success")) {
                                // The reference number is read from the first "res" entry; if it
                                // is missing, the catch shows the error and the screen stays open.
                                Toast.makeText(getApplicationContext(), "Booking Done, Ref No " + jsonObject.getJSONArray("res").getJSONObject(0).getString("ref_no"), Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                // Any value other than "success" is shown to the user as is.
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
