/*
 * Delivery address form serving two flows, chosen by the "Activity" extra. From "PharmacyCart"
 * only Save is shown: it stores the address through editAddress and, on "Address_Updated", moves
 * to OrderSummary with the same Type. Any other caller sees COD and Online instead, which place
 * the prescription order held in PlaceOrderModel.orderid. Online first runs OnlinePayment for the
 * amount of PendingPrescriptionDetail.myPrescriptionModel. Both order requests share
 * orderCallback, which on success opens MyPrescription and closes this screen. On open, the form
 * is prefilled from the user's saved address.
 */
package digi.coders.atmpharmacy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import digi.coders.atmpharmacy.R;
import digi.coders.atmpharmacy.helper.GetDataService;
import digi.coders.atmpharmacy.helper.ProductInstance;
import digi.coders.atmpharmacy.helper.SharedPrefManager;
import digi.coders.atmpharmacy.model.PlaceOrderModel;

import org.json.JSONArray;
import org.json.JSONObject;

import payment.OnlinePayment;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckoutDetails extends AppCompatActivity {

    ImageView back;
    EditText full_name, mobile1, address1, area, city, pin_code, state;
    Button save, cod, online;
    /**
     * mobile is the signed-in account's number and keys every request here; the mobile1 field is
     * the contact number typed in the form.
     */
    String activity = "", type = "", mobile = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout_details);

        back = findViewById(R.id.back);
        full_name = findViewById(R.id.fullname);
        mobile1 = findViewById(R.id.mobile1);
        address1 = findViewById(R.id.address1);
        area = findViewById(R.id.area);
        city = findViewById(R.id.city);
        pin_code = findViewById(R.id.pin_code);
        state = findViewById(R.id.state);
        save = findViewById(R.id.save);
        cod = findViewById(R.id.cod);
        online = findViewById(R.id.online);

        // The caller must pass "Activity"; it is compared just below.
        activity = getIntent().getStringExtra("Activity");
        type = getIntent().getStringExtra("Type");
        mobile = SharedPrefManager.getInstance(getApplicationContext()).getUser().getMobile();

        // Exact, case-sensitive match: any other value, such as a prescription flow, gets the
        // COD/Online buttons and hides Save.
        if (activity.equals("PharmacyCart")) {
            cod.setVisibility(View.GONE);
            online.setVisibility(View.GONE);
        } else {
            save.setVisibility(View.GONE);
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckoutDetails.super.onBackPressed();
            }
        });

        // Prefills the form from the saved address; the form stays usable even if this fails.
        ProductInstance.getRetrofit().create(GetDataService.class).getAddress("MyAddress", mobile).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    JSONArray jsonArray1 = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsonObject = jsonArray1.getJSONObject(0);
                    if (jsonObject.getString("success").equals("success")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("res");
                        // Each entry overwrites the same fields, so with several addresses the
                        // last one in "res" is shown; an empty list or a non-success reply leaves
                        // the form blank.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            full_name.setText(object.getString("name"));
                            mobile1.setText(object.getString("mobile"));
                            address1.setText(object.getString("address"));
                            area.setText(object.getString("area"));
                            city.setText(object.getString("city"));
                            pin_code.setText(object.getString("pin_code"));
                            state.setText(object.getString("state"));
                        }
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

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The argument order differs from the order requests (mobile1 before name, city
                // before area, state before pin_code) and must match editAddress's parameters.
                ProductInstance.getRetrofit().create(GetDataService.class).editAddress("Address", mobile, mobile1.getText().toString().trim(), full_name.getText().toString().trim(), address1.getText().toString().trim(),
                        city.getText().toString().trim(), area.getText().toString().trim(), state.getText().toString().trim(), pin_code.getText().toString().trim()).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // Putting the constant first makes a null body fall into the else branch,
                        // which then shows "null".
                        if ("Address_Updated".equals(response.body())) {
                            Intent intent = new Intent(getApplicationContext(), OrderSummary.class);
                            intent.putExtra("Type", type);
                            startActivity(intent);
                            // Finishing removes this form from the back stack once OrderSummary is
                            // open.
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

        cod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PlaceOrderModel.orderid must already be set by an earlier screen; the address
                // fields are sent as typed, without the checks the booking forms do.
                ProductInstance.getRetrofit().create(GetDataService.class).myPrescriptionCOD(mobile, PlaceOrderModel.orderid, full_name.getText().toString().trim(), mobile1.getText().toString().trim(), address1.getText().toString().trim(),
                        area.getText().toString().trim(), city.getText().toString().trim(), pin_code.getText().toString().trim(), state.getText().toString().trim()).enqueue(orderCallback);
            }
        });

        online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order request is sent only after the listener reports a successful payment,
                // with "Success" and the returned transaction id; the amount comes from the static
                // prescription model.
                OnlinePayment.pay(CheckoutDetails.this, PendingPrescriptionDetail.myPrescriptionModel.getAmount(), new OnlinePayment.Listener() {
                    @Override
                    public void onPaymentResult(boolean paid, String txnid) {
                        if (paid) {
                            ProductInstance.getRetrofit().create(GetDataService.class).myPrescriptionOnline(mobile, PlaceOrderModel.orderid, full_name.getText().toString().trim(), mobile1.getText().toString().trim(), address1.getText().toString().trim(),
                                    area.getText().toString().trim(), city.getText().toString().trim(), pin_code.getText().toString().trim(), state.getText().toString().trim(), "Success", txnid).enqueue(orderCallback);
                        } else {
                            // A failed payment sends no order request.
                            Toast.makeText(getApplicationContext(), "Payment failed", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Created with the activity, so it exists before any button can be tapped; both COD and online
     * orders report through it.
     */
    Callback<JsonArray> orderCallback = new Callback<JsonArray>() {
        @Override
        public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
            try {
                // The reply must be an array whose first object holds "success"; otherwise parsing
                // throws into the catch.
                JSONArray jsonArray = new JSONArray(new Gson().toJson(response.body()));
                String success = jsonArray.getJSONObject(0).getString("success");
                if (success.equals("success")) {
                    Toast.makeText(getApplicationContext(), "Order Placed", Toast.LENGTH_SHORT).show();
                    // On success the user lands on MyPrescription and this form is finished; any
                    // other value is shown and the form stays open.
                    startActivity(new Intent(getApplicationContext(), MyPrescription.class));
                    finish();
                } else {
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
    };
}
