/*
 * Collects and submits a care request form. The submit button checks seven fields for non-blank
 * text, then sends all eight trimmed values through OldAge. It closes the screen with a
 * confirmation once the reply reports "success". Description is the one optional field and is sent
 * even when empty.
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

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OldAgeCareActivity extends AppCompatActivity {

    TextView back;
    EditText name, mobile, age, gender, city, address, pincode, description;
    Button submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_age_care);

        back = findViewById(R.id.back);
        name = findViewById(R.id.name);
        mobile = findViewById(R.id.mobile);
        age = findViewById(R.id.age);
        gender = findViewById(R.id.gender);
        city = findViewById(R.id.city);
        address = findViewById(R.id.address);
        pincode = findViewById(R.id.pincode);
        description = findViewById(R.id.description);
        submit = findViewById(R.id.submit);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in form order, and only the first blank one gets the error
                // and focus. A value of spaces alone counts as blank, because it is trimmed before
                // the test.
                EditText[] required = {name, mobile, age, gender, city, address, pincode};
                for (EditText editText : required) {
                    if (editText.getText().toString().trim().isEmpty()) {
                        editText.setError("Required");
                        editText.requestFocus();
                        return;
                    }
                }

                // The values are trimmed again here, so what is sent matches what was checked. The
                // arguments must follow OldAge's parameter order.
                ProductInstance.getRetrofit().create(GetDataService.class).OldAge(name.getText().toString().trim(),
                        mobile.getText().toString().trim(), age.getText().toString().trim(),
                        gender.getText().toString().trim(), city.getText().toString().trim(),
                        address.getText().toString().trim(), pincode.getText().toString().trim(),
                        description.getText().toString().trim()).enqueue(new Callback<JsonArray>() {
                    @Override
                    public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                        try {
                            JSONArray jsonArray = new JSONArray(new Gson().toJson(response.body()));
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            String success = jsonObject.getString("success");
                            // Only the exact value "success" closes the form. Any other value is
                            // shown as the toast, and the entries stay for another try.
                            if (success.equals("success")) {
                                Toast.makeText(getApplicationContext(), "Request sent, we will contact you soon", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(getApplicationContext(), success, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            // A null body or a reply without "success" lands here, keeping the
                            // form open with its entries.
                            Toast.makeText(getApplicationContext(), String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonArray> call, Throwable t) {
                        // On a network failure the form stays filled, so the user can press submit
                        // again.
                        Toast.makeText(getApplicationContext(), String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
