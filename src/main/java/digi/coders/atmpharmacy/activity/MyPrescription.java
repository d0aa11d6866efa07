/*
 * Lists the signed-in user's prescription orders. onCreate starts the shimmer, hides the list and
 * requests prescriptions for the user's stored mobile number. On a success reply each "res" entry
 * becomes a MyPrescriptionModel, the adapter is attached and the list replaces the shimmer. A
 * non-success status, a parse error or a network failure instead stops and hides the shimmer and
 * shows a toast, leaving the list hidden.
 */
package digi.coders.atmpharmacy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import digi.coders.atmpharmacy.R;
import digi.coders.atmpharmacy.adapters.MyPrescriptionAdapter;
import digi.coders.atmpharmacy.helper.GetDataService;
import digi.coders.atmpharmacy.helper.MyPrescriptionModel;
import digi.coders.atmpharmacy.helper.ProductInstance;
import digi.coders.atmpharmacy.helper.SharedPrefManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyPrescription extends AppCompatActivity {
    RecyclerView recyclerView;
    ShimmerFrameLayout pharmacyShimmer;
    ImageView back;
    /**
     * Rows parsed from the reply; cleared just before the request is sent.
     */
    ArrayList<MyPrescriptionModel> arrayList = new ArrayList<>();
    MyPrescriptionAdapter myPrescriptionAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_prescription);

        back = findViewById(R.id.back);
        pharmacyShimmer = findViewById(R.id.pharmacy_shimmer);
        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // The shimmer stays visible until a response arrives, and the list stays hidden until a
        // success response arrives.
        pharmacyShimmer.startShimmerAnimation();
        recyclerView.setVisibility(View.GONE);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back delegates to onBackPressed, so it follows the activity's normal back
                // handling.
                onBackPressed();
            }
        });

        arrayList.clear();
        // The user is identified only by the mobile number kept in SharedPrefManager.
        Call<JsonArray> myPrescriptionCall = ProductInstance.getRetrofit().create(GetDataService.class).myPrescription(SharedPrefManager.getInstance(getApplicationContext()).getUser().getMobile());
        myPrescriptionCall.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    // The Gson body is written back to text and parsed with org.json. The reply's
                    // first object holds "success" and a "res" array, and a missing body or key
                    // throws into the catch below.
                    JSONArray jsonArray = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String success = jsonObject.getString("success");
                    // A non-success status is shown as a toast and stops the shimmer, leaving the
                    // list hidden.
                    if (success.equals("success")) {
                        JSONArray jsonArray2 = jsonObject.getJSONArray("res");
                        for (int i = 0; i < jsonArray2.length(); i++) {
                            JSONObject jsonObject1 = jsonArray2.getJSONObject(i);
                            String o_id = jsonObject1.getString("o_id");
                            String prescription = jsonObject1.getString("prescription");
                            String description = jsonObject1.getString("description");
                            String status = jsonObject1.getString("status");
                            String subtotal = jsonObject1.getString("subtotal");
                            String discount = jsonObject1.getString("discount");
                            String amount = jsonObject1.getString("amount");
                            String d_charge = jsonObject1.getString("d_charge");
                            String c_status = jsonObject1.getString("c_status");
                            String track = jsonObject1.getString("track_status");
                            String date = jsonObject1.getString("date");
                            String time = jsonObject1.getString("time");

                            // The twelve values read from the reply fill the model's first twelve
                            // parameters in order, and the last four are passed as empty strings.
                            MyPrescriptionModel model = new MyPrescriptionModel(o_id, prescription, description, status, subtotal, discount, amount, d_charge, c_status, track, date, time,"","","","");
                            arrayList.add(model);
                        }
                        // The adapter is built only after the whole array is parsed, using the
                        // application context.
                        myPrescriptionAdapter = new MyPrescriptionAdapter(getApplicationContext(), arrayList);
                        recyclerView.setAdapter(myPrescriptionAdapter);
                        recyclerView.setVisibility(View.VISIBLE);
                        pharmacyShimmer.stopShimmerAnimation();
                        pharmacyShimmer.setVisibility(View.GONE);
                        myPrescriptionAdapter.notifyDataSetChanged();
                    } else {
                        pharmacyShimmer.stopShimmerAnimation();
                        pharmacyShimmer.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), success, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // A parse failure, such as a missing key or body, ends here with the exception
                    // message as a toast.
                    pharmacyShimmer.stopShimmerAnimation();
                    pharmacyShimmer.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // A network failure is handled like a failed reply: the shimmer is removed and the
                // error message is shown.
                pharmacyShimmer.stopShimmerAnimation();
                pharmacyShimmer.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
