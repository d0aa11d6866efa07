/*
 * Shows the people the signed-in user has referred, along with their count in the title. onCreate
 * requests referrals for the stored mobile number. A success reply fills RefModel rows and the
 * title; "No Referrals" hides the list and shows a toast; any other status shows the list with
 * whatever rows it already holds. The shimmer is hidden in each of these branches and on network
 * failure, but a parse exception only shows a toast.
 */
package digi.coders.atmpharmacy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import digi.coders.atmpharmacy.R;
import digi.coders.atmpharmacy.adapters.MyRefferalsAdapter;
import digi.coders.atmpharmacy.helper.GetDataService;
import digi.coders.atmpharmacy.helper.ProductInstance;
import digi.coders.atmpharmacy.helper.SharedPrefManager;
import digi.coders.atmpharmacy.model.RefModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyReferrals extends AppCompatActivity {
    RecyclerView recyclerView;
    ShimmerFrameLayout shimmerFrameLayout;
    ImageView back;
    TextView total;
    /**
     * Rows from success replies. Rows are appended, and the list is not cleared before the
     * request.
     */
    ArrayList<RefModel> arrayList = new ArrayList<>();
    MyRefferalsAdapter myRefferalsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_referrals);
        recyclerView = findViewById(R.id.recycler_view);
        shimmerFrameLayout = findViewById(R.id.shimmer);
        total = findViewById(R.id.total);
        back = findViewById(R.id.back);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes the activity directly instead of going through onBackPressed.
                finish();
            }
        });

        String mobile = SharedPrefManager.getInstance(getApplicationContext()).getUser().getMobile();
        Call<JsonArray> myRefCall = ProductInstance.getRetrofit().create(GetDataService.class).myRef(mobile);
        myRefCall.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    JSONArray jsonArray = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String success = jsonObject.getString("success");
                    if (success.equals("success")) {
                        JSONArray jsonArray1 = jsonObject.getJSONArray("res");
                        for (int i = 0; i < jsonArray1.length(); i++) {
                            JSONObject jsonObject1 = jsonArray1.getJSONObject(i);
                            String name = jsonObject1.getString("Name");
                            String image = jsonObject1.getString("DP");
                            String date = jsonObject1.getString("Date");
                            // Every row carries Count, and the title is rewritten for each row, so
                            // the last row's value is what stays. For example, three rows each
                            // carrying "3" end with "My Referrals (3)". An empty "res" leaves the
                            // title unchanged.
                            String count = jsonObject1.getString("Count");
                            total.setText("My Referrals (" + count + ")");
                            // RefModel takes name, date and image in that order, not the order in
                            // which the keys are read.
                            RefModel refModel = new RefModel(name, date, image);
                            arrayList.add(refModel);
                        }
                        recyclerView.setVisibility(View.VISIBLE);
                        shimmerFrameLayout.setVisibility(View.GONE);
                        shimmerFrameLayout.stopShimmerAnimation();
                        myRefferalsAdapter = new MyRefferalsAdapter(getApplicationContext(), arrayList);
                        recyclerView.setAdapter(myRefferalsAdapter);
                        myRefferalsAdapter.notifyDataSetChanged();
                    }
                    else if (success.equals("No Referrals")){
                        // This status hides the list and shows a fixed message instead of the
                        // server's status text.
                        recyclerView.setVisibility(View.GONE);
                        shimmerFrameLayout.setVisibility(View.GONE);
                        shimmerFrameLayout.stopShimmerAnimation();
                        Toast.makeText(getApplicationContext(), "You have no referrals", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        // Any status other than the two handled above shows the list over
                        // arrayList as it stands, which is empty on first load.
                        recyclerView.setVisibility(View.VISIBLE);
                        shimmerFrameLayout.setVisibility(View.GONE);
                        shimmerFrameLayout.stopShimmerAnimation();
                        myRefferalsAdapter = new MyRefferalsAdapter(getApplicationContext(), arrayList);
                        recyclerView.setAdapter(myRefferalsAdapter);
                        myRefferalsAdapter.notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    // Here only a toast is shown; the shimmer and list visibility are left as they
                    // were.
                    Toast.makeText(getApplicationContext(), String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // On network failure the shimmer is hidden and the error message is shown, and the
                // list's visibility is not changed.
                shimmerFrameLayout.setVisibility(View.GONE);
                shimmerFrameLayout.stopShimmerAnimation();
                Toast.makeText(getApplicationContext(), String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
