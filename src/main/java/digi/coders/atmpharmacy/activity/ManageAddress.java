/*
 * Shows the signed-in user's saved delivery address and lets them edit it. onCreate binds the
 * views and starts in read-only mode, with the summary shown and the edit form and save button
 * hidden. It then calls getAddress, which looks up the address by the mobile stored in
 * SharedPrefManager and fills both the summary and the edit fields. Tapping edit swaps to the
 * form, and save posts every field. On the exact reply "Address_Updated" the screen returns to
 * read-only mode and reloads through getAddress. A single progress dialog is shared by both
 * requests.
 */
package digi.coders.atmpharmacy.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class ManageAddress extends AppCompatActivity {

    TextView name,address,city_pin,mobile,save;
    ImageView back;

    LinearLayout edit,edit_layout,myAddress;
    /**
     * Edit-form inputs. getAddress prefills them from the server, so fields the user leaves alone
     * are sent back with their current values on save.
     */
    EditText full_name,mobile1,address1,area,city,pin_code,state;
    /**
     * Shared by getAddress and the save request. Each of their callback paths dismisses it, so the
     * next show reuses the same instance.
     */
    ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_address);

        back=findViewById(R.id.back);
        name=findViewById(R.id.name);
        address=findViewById(R.id.address);
        city_pin=findViewById(R.id.city_pincode);
        edit=findViewById(R.id.edit);
        edit_layout=findViewById(R.id.edit_layout);
        myAddress=findViewById(R.id.myAddress);

        mobile=findViewById(R.id.mobile);
        full_name=findViewById(R.id.fullname);
        mobile1=findViewById(R.id.mobile1);
        address1=findViewById(R.id.address1);
        area=findViewById(R.id.area);
        city=findViewById(R.id.city);
        pin_code=findViewById(R.id.pin_code);
        state=findViewById(R.id.state);
        save=findViewById(R.id.save);

        progressDialog=new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Please Wait");
        progressDialog.setMessage("Loading...");
        // Dismissing a dialog that was never shown has no visible effect; the dialog simply starts
        // hidden.
        progressDialog.dismiss();

        // Read-only mode is the starting state; the save button stays hidden until edit is tapped.
        edit_layout.setVisibility(View.GONE);
        myAddress.setVisibility(View.VISIBLE);
        save.setVisibility(View.GONE);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ManageAddress.super.onBackPressed();
            }
        });

        // The address is loaded once here and loaded again only after a successful save.
        getAddress();

        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_layout.setVisibility(View.VISIBLE);
                myAddress.setVisibility(View.GONE);

                save.setVisibility(View.VISIBLE);
                // The save handler is attached only once edit has been tapped, which is also the
                // only time save becomes visible.
                save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        progressDialog.show();

                        // The account is identified by the stored user's mobile. This is separate
                        // from mobile1, the address's contact number, which is sent as the next
                        // argument.
                        String userMobile= SharedPrefManager.getInstance(ManageAddress.this.getApplicationContext()).getUser().getMobile();

                        // Arguments follow the service method's order: action tag, account mobile,
                        // contact mobile, name, address, city, area, state, then pin code. Each
                        // text field is trimmed first.
                        ProductInstance.getRetrofit().create(GetDataService.class).editAddress("Address",userMobile,mobile1.getText().toString().trim(),full_name.getText().toString().trim(),address1.getText().toString().trim(),
                                city.getText().toString().trim(),area.getText().toString().trim(),state.getText().toString().trim(),pin_code.getText().toString().trim()).enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {

                                // Only the exact string "Address_Updated" counts as success.
                                // Writing the literal first also handles a null body, which falls
                                // to the else branch and is shown as "null".
                                if ("Address_Updated".equals(response.body())){
                                    Toast.makeText(ManageAddress.this, "Address Updated", Toast.LENGTH_SHORT).show();
                                    edit_layout.setVisibility(View.GONE);
                                    myAddress.setVisibility(View.VISIBLE);
                                    save.setVisibility(View.GONE);

                                    progressDialog.dismiss();
                                    // Reloading after success refreshes the summary from the
                                    // server's copy, not from the form text.
                                    getAddress();
                                }else {
                                    progressDialog.dismiss();

                                    Toast.makeText(ManageAddress.this, String.valueOf(response.body()), Toast.LENGTH_SHORT).show();
                                }

                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable t) {
                                progressDialog.dismiss();

                                // getMessage() can be null; String.valueOf turns that into the
                                // text "null" rather than throwing.
                                Toast.makeText(getApplicationContext(), String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });

            }
        });
    }

    /**
     * Requests action "MyAddress" for the stored user's mobile. The reply is expected to be an
     * array whose first object has a "success" string and, when that equals "success", a "res"
     * array of address objects.
     */
    private void getAddress() {
        progressDialog.show();

        ProductInstance.getRetrofit().create(GetDataService.class).getAddress("MyAddress", SharedPrefManager.getInstance(ManageAddress.this.getApplicationContext()).getUser().getMobile()).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {

                try {
                    // Gson re-serialises the body so org.json can parse it. A null body becomes
                    // the literal "null", which JSONArray rejects, so control goes to the catch.
                    JSONArray jsonArray1 = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsonObject = jsonArray1.getJSONObject(0);
                    String success = jsonObject.getString("success");
                    if (success.equals("success")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("res");
                        // Every entry writes to the same views, so with several addresses the last
                        // one stays on screen. An empty "res" leaves the views unchanged.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            name.setText(object.getString("name"));
                            // For example, address "12 Main St" and area "North" display as "12
                            // Main St, North".
                            address.setText(object.getString("address")+", "+object.getString("area"));
                            city_pin.setText(object.getString("city")+", "+object.getString("pin_code")+", "+object.getString("state"));
                            mobile.setText("+91 "+object.getString("mobile"));

                            full_name.setText(object.getString("name"));
                            mobile1.setText(object.getString("mobile"));
                            address1.setText(object.getString("address"));
                            area.setText(object.getString("area"));
                            city.setText(object.getString("city"));
                            pin_code.setText(object.getString("pin_code"));
                            state.setText(object.getString("state"));
                        }
                    }
                    // A "success" value other than "success" just closes the dialog and shows no
                    // message.
                    progressDialog.dismiss();

                } catch (Exception e) {
                    // A missing key, or an empty outer array at getJSONObject(0), throws here. The
                    // dialog is still dismissed before the error text is toasted.
                    progressDialog.dismiss();

                    Toast.makeText(getApplicationContext(), String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                progressDialog.dismiss();

                Toast.makeText(getApplicationContext(), String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
