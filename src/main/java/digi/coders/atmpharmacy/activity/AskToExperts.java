/*
 * Lets the user pick and crop an image and forwards it to SendPrescription as an encoded string,
 * tagged with type "Expert" and typeid "0". The upload button starts the cropper activity, and its
 * result comes back through onActivityResult, which decodes the image and launches the next
 * screen.
 */
package digi.coders.atmpharmacy.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import digi.coders.atmpharmacy.R;
import digi.coders.atmpharmacy.helper.FunctionClass;

import java.io.IOException;

public class AskToExperts extends AppCompatActivity {

    ImageView back;
    Button upload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_to_experts);

        back = findViewById(R.id.back);
        upload = findViewById(R.id.upload);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guidelines ON shows the crop grid; the cropped result returns to
                // onActivityResult under CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                CropImage.activity(null).setGuidelines(CropImageView.Guidelines.ON).start(AskToExperts.this);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a finished crop with data is handled; a cancelled crop or any other request code
        // does nothing.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            Uri imageUri = CropImage.getActivityResult(data).getUri();
            try {
                // Loads the full bitmap from the cropped content URI; an IOException shows its
                // message and no screen is opened.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                Intent intent = new Intent(AskToExperts.this, SendPrescription.class);
                // The image travels inside the Intent as the string returned by
                // encodeImagetoString.
                intent.putExtra("dp_url", new FunctionClass().encodeImagetoString(bitmap));
                intent.putExtra("type", "Expert");
                intent.putExtra("typeid", "0");
                startActivity(intent);
            } catch (IOException e) {
                Toast.makeText(getApplicationContext(), String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
