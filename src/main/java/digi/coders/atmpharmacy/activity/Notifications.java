/*
 * Loads the notification list once in onCreate and shows it in a RecyclerView, with a shimmer
 * placeholder until the reply arrives. Each "res" row is mapped into a PathologyModel by reusing
 * its constructor positions. The title goes where place() puts the name, the description where it
 * puts about, and the date and time where it puts on_time and off_time. Every other position gets
 * an empty string.
 */
package digi.coders.atmpharmacy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import digi.coders.atmpharmacy.R;
import digi.coders.atmpharmacy.adapters.NotificationAdapter;
import digi.coders.atmpharmacy.helper.GetDataService;
import digi.coders.atmpharmacy.helper.ProductInstance;
import digi.coders.atmpharmacy.model.PathologyModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Notifications extends AppCompatActivity {

    RecyclerView recyclerView;
    ShimmerFrameLayout shimmerFrameLayout;
    TextView back;
    ArrayList<PathologyModel> arrayList = new ArrayList<>();
    NotificationAdapter notificationAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);

        recyclerView = findViewById(R.id.recycler_view);
        shimmerFrameLayout = findViewById(R.id.shimmer);
        back = findViewById(R.id.back);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The RecyclerView's own size does not depend on its items, so it can skip re-measuring
        // itself when they change.
        recyclerView.setHasFixedSize(true);
        shimmerFrameLayout.startShimmerAnimation();
        recyclerView.setVisibility(View.GONE);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ProductInstance.getRetrofit().create(GetDataService.class).getNotification().enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    JSONArray jsonArray = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String success = jsonObject.getString("success");
                    // The shimmer stops as soon as "success" is read, before the check. A
                    // non-success reply therefore leaves a blank screen plus a toast, because the
                    // list stays hidden.
                    shimmerFrameLayout.stopShimmerAnimation();
                    shimmerFrameLayout.setVisibility(View.GONE);
                    if (success.equals("success")) {
                        JSONArray jsonArray1 = jsonObject.getJSONArray("res");
                        for (int i = 0; i < jsonArray1.length(); i++) {
                            JSONObject object = jsonArray1.getJSONObject(i);
                            // Each row must carry id, title, email, description, image, date and
                            // time. One missing key aborts the loop, and no rows appear, because
                            // the adapter is set only after the loop.
                            PathologyModel pathologyModel = new PathologyModel(object.getString("id"),
                                    object.getString("title"), object.getString("email"),
                                    "", "", "", "", "", object.getString("description"),
                                    object.getString("image"), object.getString("date"),
                                    object.getString("time"), "", "", "", "");
                            arrayList.add(pathologyModel);
                        }
                        notificationAdapter = new NotificationAdapter(Notifications.this, arrayList);
                        recyclerView.setAdapter(notificationAdapter);
                        recyclerView.setVisibility(View.VISIBLE);
                        notificationAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(getApplicationContext(), success, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // A null body or a missing "success" key lands here before the shimmer is
                    // stopped, so the shimmer keeps running.
                    Toast.makeText(getApplicationContext(), String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // On a network failure the shimmer also keeps running and the list stays hidden,
                // with no retry.
                Toast.makeText(getApplicationContext(), String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
