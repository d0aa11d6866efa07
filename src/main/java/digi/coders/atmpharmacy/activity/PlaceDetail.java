/*
 * Provides the shared detail screen that concrete activities build on. A subclass fixes the
 * heading and image folder through its constructor and supplies the place through model();
 * onCreate then fills the card from that PathologyModel. A subclass that wants a list calls
 * showList after super.onCreate, passing the request and a Rows that turns the response rows into
 * an adapter.
 */
package digi.coders.atmpharmacy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.squareup.picasso.Picasso;

import digi.coders.atmpharmacy.R;
import digi.coders.atmpharmacy.model.PathologyModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The detail of a doctor, hospital, lab or blood bank: its card, an optional list below it and an
 * optional book button.
 */
public abstract class PlaceDetail extends AppCompatActivity {

    /**
     * Turns the "res" array of a successful response into the list's adapter; showList catches a
     * JSONException thrown here and toasts it.
     */
    interface Rows {
        RecyclerView.Adapter<?> adapter(JSONArray res) throws JSONException;
    }

    /**
     * heading is the toolbar title and folder is the image sub-folder on the server; both are
     * fixed per subclass.
     */
    final String heading, folder;
    TextView back, title, name, rating, status, address, about, mobile, email, info, list_title;
    ImageView image;
    RecyclerView recyclerView;
    ShimmerFrameLayout pharmacyShimmer;
    Button book;
    /**
     * The place returned by model(), set in onCreate, so subclasses can use it only after
     * super.onCreate has run.
     */
    PathologyModel place;

    /**
     * Android creates activities through a public no-argument constructor, so each subclass
     * supplies one that passes its fixed values here, as PathologyDetail does.
     */
    PlaceDetail(String heading, String folder) {
        this.heading = heading;
        this.folder = folder;
    }

    abstract PathologyModel model();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_detail);

        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        image = findViewById(R.id.image);
        name = findViewById(R.id.name);
        rating = findViewById(R.id.rating);
        status = findViewById(R.id.status);
        address = findViewById(R.id.address);
        about = findViewById(R.id.about);
        mobile = findViewById(R.id.mobile);
        email = findViewById(R.id.email);
        info = findViewById(R.id.info);
        list_title = findViewById(R.id.list_title);
        recyclerView = findViewById(R.id.recycler_view);
        pharmacyShimmer = findViewById(R.id.pharmacy_shimmer);
        book = findViewById(R.id.book);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        place = model();
        title.setText(heading);
        // Picasso loads the image from the server's image path for this folder and the place's
        // image file, showing the app logo while it loads.
        Picasso.get().load("http://medstore.example/admin/assets/images/" + folder + "/" + place.getImage()).placeholder(R.drawable.logo).into(image);
        name.setText(place.getName());
        // Rating and review count read like "4.5 (120 Ratings)", and status and hours like "Open,
        // 09:00 - 21:00".
        rating.setText(place.getRating() + " (" + place.getReview() + " Ratings)");
        status.setText(place.getStatus() + ", " + place.getOpen_time() + " - " + place.getClose_time());
        address.setText(place.getAddress());
        about.setText(place.getAbout());
        mobile.setText("Mobile: " + place.getMobile());
        email.setText("Email: " + place.getEmail());
    }

    /**
     * Reveals the list heading and shimmer, then loads the list asynchronously. The adapter and
     * list appear only on a "success" flag, and any parsed answer stops the shimmer; a parse error
     * or a failed call only toasts the message.
     */
    void showList(String listHeading, Call<JsonArray> call, final Rows rows) {
        list_title.setText(listHeading);
        list_title.setVisibility(View.VISIBLE);
        pharmacyShimmer.setVisibility(View.VISIBLE);
        pharmacyShimmer.startShimmerAnimation();
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    JSONArray jsonArray1 = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsonObject1 = jsonArray1.getJSONObject(0);
                    if (jsonObject1.getString("success").equals("success")) {
                        recyclerView.setAdapter(rows.adapter(jsonObject1.getJSONArray("res")));
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                    pharmacyShimmer.stopShimmerAnimation();
                    pharmacyShimmer.setVisibility(View.GONE);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                Toast.makeText(getApplicationContext(), String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
