/*
 * Shows a service status screen whose only way out leads to MainActivity. The home button starts
 * MainActivity and finishes this screen, and the back key is routed through the same click, so
 * back doesn't return to the screen before.
 */
package digi.coders.atmpharmacy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import digi.coders.atmpharmacy.R;

public class ServiceStatus extends AppCompatActivity {

    Button home;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_status);

        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ServiceStatus.this, MainActivity.class));
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        home.performClick();
    }
}
