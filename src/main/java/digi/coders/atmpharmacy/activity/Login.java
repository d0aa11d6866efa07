/*
 * Signs the user in. It shows an intro slider, checks that mobile and password are not blank, and
 * sends them with the action "Login". On a "success" reply it stores the first "res" row as a
 * UserDetail through SharedPrefManager, then opens MainActivity and closes itself. MainActivity
 * sends users back here whenever SharedPrefManager reports no login, so this stored user is what
 * lets them past that check.
 */
package digi.coders.atmpharmacy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import digi.coders.atmpharmacy.R;
import digi.coders.atmpharmacy.adapters.IntroSliderAdapter;
import digi.coders.atmpharmacy.helper.GetDataService;
import digi.coders.atmpharmacy.helper.ProductInstance;
import digi.coders.atmpharmacy.helper.SharedPrefManager;
import digi.coders.atmpharmacy.model.UserDetail;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Login extends AppCompatActivity {

    ViewPager viewPager;
    CircleIndicator indicator;
    EditText mobile, password;
    Button login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        viewPager = findViewById(R.id.viewPager);
        indicator = findViewById(R.id.indicator);
        mobile = findViewById(R.id.mobile);
        password = findViewById(R.id.password);
        login = findViewById(R.id.login);

        viewPager.setAdapter(new IntroSliderAdapter(this));
        indicator.setViewPager(viewPager);

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both inputs are trimmed, so spaces alone count as empty and surrounding spaces
                // are never sent. Mobile is checked first, so only one error shows at a time.
                String strMobile = mobile.getText().toString().trim();
                String strPassword = password.getText().toString().trim();
                if (strMobile.isEmpty()) {
                    mobile.setError("Enter mobile number");
                    mobile.requestFocus();
                    return;
                }
                if (strPassword.isEmpty()) {
                    password.setError("Enter password");
                    password.requestFocus();
                    return;
                }

                ProductInstance.getRetrofit().create(GetDataService.class).login("Login", strMobile, strPassword).enqueue(new Callback<JsonArray>() {
                    @Override
                    public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                        try {
                            JSONArray jsonArray = new JSONArray(new Gson().toJson(response.body()));
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            // The reply's first object carries "success". Any other value is shown
                            // unchanged as the toast text, and the form stays open for another
                            // try.
                            String success = jsonObject.getString("success");
                            if (success.equals("success")) {
                                // Only the first "res" row is used. Each of its twenty keys must
                                // be present, or getString throws and the catch shows the error
                                // instead of logging in.
                                JSONObject object = jsonObject.getJSONArray("res").getJSONObject(0);
                                UserDetail userDetail = new UserDetail(object.getString("id"), object.getString("dp"),
                                        object.getString("name"), object.getString("mobile"),
                                        object.getString("email"), object.getString("password"),
                                        object.getString("otp"), object.getString("otp_status"),
                                        object.getString("status"), object.getString("login_status"),
                                        object.getString("login_count"), object.getString("login_time"),
                                        object.getString("login_date"), object.getString("logout_time"),
                                        object.getString("logout_date"), object.getString("date"),
                                        object.getString("time"), object.getString("doctor"),
                                        object.getString("discount"), object.getString("referral_code"));
                                // The user is saved before MainActivity starts because
                                // MainActivity checks the stored login in onCreate. finish()
                                // removes Login from the back stack so that Back does not return
                                // to it.
                                SharedPrefManager.getInstance(getApplicationContext()).userLogin(userDetail);
                                startActivity(new Intent(Login.this, MainActivity.class));
                                finish();
                            } else {
                                Toast.makeText(getApplicationContext(), success, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            // A null body, or a reply without "success" or "res", ends up here.
                            // The button stays usable for another attempt.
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
