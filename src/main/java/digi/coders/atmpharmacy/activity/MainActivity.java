/*
 * Hosts the home screen after sign-in. onCreate first redirects to Login when no user is stored;
 * otherwise it loads HomeFragment into the frame and wires a popup menu whose items open the
 * account screens or log out. Logging out sends the stored mobile number to the server and clears
 * the stored user only once a response arrives.
 */
package digi.coders.atmpharmacy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import digi.coders.atmpharmacy.R;
import digi.coders.atmpharmacy.fragments.HomeFragment;
import digi.coders.atmpharmacy.helper.GetDataService;
import digi.coders.atmpharmacy.helper.ProductInstance;
import digi.coders.atmpharmacy.helper.SharedPrefManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {

    Button menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The check runs before setContentView, so a signed-out user never sees this layout. The
        // return keeps the rest of onCreate from touching views that were never inflated.
        if (!SharedPrefManager.getInstance(getApplicationContext()).isLoggedIn()) {
            startActivity(new Intent(MainActivity.this, Login.class));
            finish();
            return;
        }

        setContentView(R.layout.activity_main);
        menu = findViewById(R.id.menu);

        // This runs only on a fresh start. After recreation the fragment manager restores
        // HomeFragment itself, and replacing it again would discard the restored instance.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frame, new HomeFragment()).commit();
        }

        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(MainActivity.this, menu);
                popupMenu.getMenuInflater().inflate(R.menu.main_menu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // An unmatched id opens nothing but still returns true, marking the click
                        // as handled.
                        int id = item.getItemId();
                        if (id == R.id.my_orders) {
                            startActivity(new Intent(MainActivity.this, MyOrders.class));
                        } else if (id == R.id.my_prescription) {
                            startActivity(new Intent(MainActivity.this, MyPrescription.class));
                        } else if (id == R.id.prescriptions) {
                            startActivity(new Intent(MainActivity.this, Prescriptions.class));
                        } else if (id == R.id.my_appointments) {
                            startActivity(new Intent(MainActivity.this, MyAppointments.class));
                        } else if (id == R.id.my_bookings) {
                            startActivity(new Intent(MainActivity.this, MyBookings.class));
                        } else if (id == R.id.my_referrals) {
                            startActivity(new Intent(MainActivity.this, MyReferrals.class));
                        } else if (id == R.id.manage_address) {
                            startActivity(new Intent(MainActivity.this, ManageAddress.class));
                        } else if (id == R.id.notifications) {
                            startActivity(new Intent(MainActivity.this, Notifications.class));
                        } else if (id == R.id.logout) {
                            logout();
                        }
                        return true;
                    }
                });
                popupMenu.show();
            }
        });
    }

    private void logout() {
        // The mobile number is read before the request because the logout call identifies the user
        // by it.
        String mobile = SharedPrefManager.getInstance(getApplicationContext()).getUser().getMobile();
        ProductInstance.getRetrofit().create(GetDataService.class).logout("Logout", mobile).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Any HTTP response, error codes included, clears the stored user and returns to
                // Login; the body is never read.
                SharedPrefManager.getInstance(getApplicationContext()).logout();
                startActivity(new Intent(MainActivity.this, Login.class));
                finish();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // On a network failure the user stays signed in and can log out again from the
                // menu.
                Toast.makeText(getApplicationContext(), String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
