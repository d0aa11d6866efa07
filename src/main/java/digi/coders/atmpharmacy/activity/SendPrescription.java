/*
 * Previews a prescription image passed in as a Base64 string and uploads it with the user's note.
 * The launching intent supplies the image as "dp_url", together with "type" and "typeid". That
 * same string is decoded for the preview and sent unchanged with the description, type, typeid and
 * the user's mobile. A reply of exactly "Uploaded" counts as success and moves on to
 * MyPrescription.
 */
package digi.coders.atmpharmacy.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import digi.coders.atmpharmacy.R;
import digi.coders.atmpharmacy.helper.GetDataService;
import digi.coders.atmpharmacy.helper.ProductInstance;
import digi.coders.atmpharmacy.helper.SharedPrefManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendPrescription extends AppCompatActivity {

    ImageView back, image;
    EditText description;
    Button submit;
    String dp_url, type, typeid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_prescription);

        back = findViewById(R.id.back);
        image = findViewById(R.id.image);
        description = findViewById(R.id.description);
        submit = findViewById(R.id.submit);

        dp_url = getIntent().getStringExtra("dp_url");
        type = getIntent().getStringExtra("type");
        typeid = getIntent().getStringExtra("typeid");

        // If the decoded bytes don't form an image, decodeByteArray returns null and the preview
        // stays empty.
        byte[] bytes = Base64.decode(dp_url, Base64.DEFAULT);
        image.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendPrescription.super.onBackPressed();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The description is trimmed before sending, and the mobile is read from the
                // stored user at the moment of the click.
                ProductInstance.getRetrofit().create(GetDataService.class).sendPrescription(SharedPrefManager.getInstance(getApplicationContext()).getUser().getMobile(), dp_url, description.getText().toString().trim(), type, typeid).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // Comparing from the literal side turns a null body into a plain failure.
                        // Any other body, or "null" when it is missing, becomes the toast text,
                        // and the screen stays open for another try.
                        if ("Uploaded".equals(response.body())) {
                            Toast.makeText(getApplicationContext(), "Prescription Sent", Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(getApplicationContext(), MyPrescription.class));
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), String.valueOf(response.body()), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Toast.makeText(getApplicationContext(), String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
