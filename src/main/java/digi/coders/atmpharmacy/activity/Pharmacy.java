/*
 * Shows the pharmacy storefront: two parallel server requests fill a three-column category grid
 * and a two-column product grid, a third request sets the cart badge, and the search box filters
 * the products. A shimmer placeholder covers the screen until the product request returns, and the
 * category and product cards stay hidden until their own data arrives. The upload button opens an
 * image cropper. The crop result is decoded into the shared bitmap, compressed and Base64-encoded
 * off the main thread, then handed to SendPrescription. The bitmap must therefore be set in
 * onActivityResult before encodeImagetoString runs.
 */
package digi.coders.atmpharmacy.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import digi.coders.atmpharmacy.R;
import digi.coders.atmpharmacy.adapters.PharmacyAdapter;
import digi.coders.atmpharmacy.adapters.PharmacyCategoryAdapter;
import digi.coders.atmpharmacy.helper.GetDataService;
import digi.coders.atmpharmacy.helper.ProductInstance;
import digi.coders.atmpharmacy.helper.RefreshLayout;
import digi.coders.atmpharmacy.helper.SharedPrefManager;
import digi.coders.atmpharmacy.model.CategoryModel;
import digi.coders.atmpharmacy.model.ProductModel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * onRefresh, from RefreshLayout, reloads only the cart badge; the category and product lists are
 * fetched once, in onCreate.
 */
public class Pharmacy extends AppCompatActivity implements SearchView.OnQueryTextListener, RefreshLayout {


    ImageView back;
    MaterialRippleLayout cart;
    TextView count;
    SearchView searchView;
    RecyclerView recyclerView;
    RecyclerView recyclerView1;
    ArrayList<CategoryModel> arrayList = new ArrayList<>();
    ArrayList<ProductModel> arrayList1 = new ArrayList<>();
    PharmacyCategoryAdapter pharmacyCategoryAdapter;
    PharmacyAdapter pharmacyAdapter;
    LinearLayout card1, card2, prescription;
    ShimmerFrameLayout pharmacyShimmer;
    Button upload;
    /**
     * Static, so the last cropped image location is reachable without an instance. It is nulled
     * before each crop starts and whenever a result is not a successful crop.
     */
    public static Uri imageUri;
    /**
     * Written by onActivityResult on the main thread and read by the background task in
     * encodeImagetoString, which runs only after it is assigned.
     */
    Bitmap bitmap;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful crop with data goes on to encoding. A cancelled crop, or a result for
        // any other request code, clears imageUri, starts a fresh Pharmacy screen and finishes
        // this one.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK && data!=null) {
            // get the returned data
            imageUri = CropImage.getActivityResult(data).getUri();

            try {
                // If decoding fails, the message is toasted and the method returns before
                // encoding, so SendPrescription is not opened.
                bitmap = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), imageUri);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
                return;
            }

            encodeImagetoString();
        }else {
            imageUri = null;
            startActivity(new Intent(getApplicationContext(),Pharmacy.class));
            finish();
        }


    }

    String encodedString;
    /**
     * Holds the Base64 text once the task finishes; it stays empty until then.
     */
    String dp_url = "";

    /**
     * Compresses and encodes the current bitmap on a background thread. onPostExecute then runs on
     * the main thread and opens SendPrescription, passing the text under "dp_url" with type
     * "Pharmacy" and typeid "0".
     */
    public  void encodeImagetoString() {
        new AsyncTask<Void, Void, String>() {

            protected void onPreExecute() {

            };

            @Override
            protected String doInBackground(Void... params) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();

                // Must compress the Image to reduce image size to make upload easy
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
                byte[] byte_arr = stream.toByteArray();

                // Encode Image to String
                encodedString = Base64.encodeToString(byte_arr, Base64.DEFAULT);
                return encodedString;
            }
            @Override
            protected void onPostExecute(String msg) {

                dp_url = msg;

                Intent intent = new Intent(Pharmacy.this,SendPrescription.class);
                intent.putExtra("dp_url",dp_url);
                intent.putExtra("type","Pharmacy");
                intent.putExtra("typeid","0");
                startActivity(intent);
            }
        }.execute(null, null, null);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pharmacy);


        back = findViewById(R.id.back);
        pharmacyShimmer = findViewById(R.id.pharmacy_shimmer);
        card1 = findViewById(R.id.card);
        card2 = findViewById(R.id.card1);
        cart = findViewById(R.id.cart);
        count = findViewById(R.id.count);


        searchView = findViewById(R.id.search);
        recyclerView =  findViewById(R.id.product_recyclerview);
        // Three columns for the category grid; the product grid below uses two.
        RecyclerView.LayoutManager recyclerLayoutManager = new GridLayoutManager(this,3);
        recyclerView.setLayoutManager(recyclerLayoutManager);

        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        recyclerView.setNestedScrollingEnabled(false);

        recyclerView1 = findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager recyclerLayoutManager1 = new GridLayoutManager(this,2);
        recyclerView1.setLayoutManager(recyclerLayoutManager1);

        recyclerView1.setHasFixedSize(true);
        recyclerView1.setFocusable(false);
        recyclerView1.setNestedScrollingEnabled(false);

        upload = findViewById(R.id.upload);
        prescription = findViewById(R.id.prescription);

        // The prescription section and both cards start hidden while the shimmer runs; the network
        // callbacks reveal them.
        prescription.setVisibility(View.GONE);
        pharmacyShimmer.startShimmerAnimation();

        card1.setVisibility(View.GONE);
        card2.setVisibility(View.GONE);

        searchView.setOnQueryTextListener(this);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Pharmacy.super.onBackPressed();
            }
        });
        cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), PharmacyCart.class);
                intent.putExtra("Type", "Pharmacy");
                startActivity(intent);
            }
        });

        // The badge, category and product requests are all enqueued at once, and their callbacks
        // can arrive in any order. Each callback touches only its own list and views. Only the
        // product callback stops the shimmer.
        getCartItem();
        // Cleared before the request because the callback appends to the list instead of replacing
        // it.
        arrayList.clear();
        GetDataService service = ProductInstance.getRetrofit().create(GetDataService.class);
        Call<JsonArray> categoryResponseCall = service.pharmacyCategory("Category", "Pharmacy");
        categoryResponseCall.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    // The body is re-serialized with Gson and reparsed with org.json. The response
                    // is expected to be an array whose first object has "success" and "res". A
                    // null body serializes to "null", which the JSONArray constructor rejects, so
                    // the catch block toasts.
                    JSONArray jsonArray1 = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsonObject1 = jsonArray1.getJSONObject(0);
                    String success = jsonObject1.getString("success");
                    if (success.equals("success")) {
                        // For categories, "res" is an array of arrays, and the nested loops
                        // flatten it. For example, [[a,b],[c]] yields a, b, c in that order.
                        JSONArray jsonArray2 = jsonObject1.getJSONArray("res");
                        for (int j = 0; j < jsonArray2.length(); j++) {
                            JSONArray jsonArray = jsonArray2.getJSONArray(j);
                            for (int k = 0; k < jsonArray.length(); k++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(k);
                                String id = jsonObject.getString("id");
                                String category_name = jsonObject.getString("category_name");
                                String category_icon = jsonObject.getString("category_icon");
                                String category_type = jsonObject.getString("category_type");
                                String date = jsonObject.getString("date");
                                String time = jsonObject.getString("time");

                                CategoryModel categoryModel = new CategoryModel(id, category_name, category_icon, category_type, date,time);
                                arrayList.add(categoryModel);
                            }
                        }
                    }
                    // This runs whether or not success equals "success", so card1 becomes visible
                    // even with an empty list. A missing key in any entry throws before this
                    // point, and card1 then stays hidden.
                    pharmacyCategoryAdapter = new PharmacyCategoryAdapter(getApplicationContext(), arrayList);
                    recyclerView.setAdapter(pharmacyCategoryAdapter);
                    card1.setVisibility(View.VISIBLE);
                    pharmacyCategoryAdapter.notifyDataSetChanged();

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // On a network failure the category card stays hidden, and this callback does not
                // touch the shimmer.
                Toast.makeText(getApplicationContext(), String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show();

            }
        });

        arrayList1.clear();
        GetDataService service1 = ProductInstance.getRetrofit().create(GetDataService.class);
        Call<JsonArray> productResponseCall = service1.pharmacyAllProduct("Pharmacy");
        productResponseCall.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {

                    JSONArray jsonArray1 = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsonObject1 = jsonArray1.getJSONObject(0);
                    String success = jsonObject1.getString("success");
                    if (success.equals("success")) {

                        // For products, "res" is a flat array of objects. A missing key throws and
                        // skips the adapter setup, although entries already added stay in
                        // arrayList1.
                        JSONArray jsonArray2 = jsonObject1.getJSONArray("res");
                        for(int i =0; i< jsonArray2.length();i++){
                            {
                                JSONObject jsonObject = jsonArray2.getJSONObject(i);

                                String ProductId = jsonObject.getString("ProductId");
                                String ProductName = jsonObject.getString("ProductName");
                                String ProductTitle = jsonObject.getString("ProductTitle");
                                String Manufacturing = jsonObject.getString("Manufacturing");
                                String Image1 = jsonObject.getString("Image1");
                                String Discount = jsonObject.getString("Discount");
                                String Mrp = jsonObject.getString("Mrp");
                                String Price = jsonObject.getString("Price");
                                String Category = jsonObject.getString("Category");
                                String Subcategory = jsonObject.getString("Subcategory");
                                String Rating = jsonObject.getString("Rating");
                                String Users = jsonObject.getString("Users");
                                String Avaliability = jsonObject.getString("Avaliability");
                                String Unit = jsonObject.getString("Unit");
                                String UnitDescription = jsonObject.getString("UnitDescription");
                                String Description = jsonObject.getString("Description");


                                // The last argument tags every product with the "Pharmacy" type.
                                ProductModel productModel = new ProductModel(ProductId, ProductName, ProductTitle, Manufacturing, Image1, Discount, Mrp, Price, Category, Subcategory, Rating, Users, Avaliability, Unit, UnitDescription, Description,"Pharmacy");
                                arrayList1.add(productModel);
                            }
                        }
                        pharmacyAdapter = new PharmacyAdapter(getApplicationContext(), arrayList1,Pharmacy.this);
                        recyclerView1.setAdapter(pharmacyAdapter);
                        // The prescription section and product card appear only on a "success"
                        // response. Otherwise only the shimmer stops.
                        prescription.setVisibility(View.VISIBLE);
                        card2.setVisibility(View.VISIBLE);
                        pharmacyShimmer.stopShimmerAnimation();
                        pharmacyShimmer.setVisibility(View.GONE);
                        pharmacyAdapter.notifyDataSetChanged();

                    } else {
                        // When success is not "success", only the shimmer is removed; the
                        // prescription section and product card stay hidden.
                        pharmacyShimmer.stopShimmerAnimation();
                        pharmacyShimmer.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    pharmacyShimmer.stopShimmerAnimation();
                    pharmacyShimmer.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // On a network failure the shimmer keeps running, because only onResponse stops
                // it.
                Toast.makeText(getApplicationContext(), String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show();

            }
        });

        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cropper is started with a null source, so it first asks the user for an
                // image. Its result returns to onActivityResult under
                // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                imageUri = null;
                CropImage.activity(imageUri).setGuidelines(CropImageView.Guidelines.ON).start(Pharmacy.this);
            }
        });


    }
    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returns false so SearchView keeps its default submit handling; filtering happens on
        // every text change instead.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // the product list may not have loaded yet
        if (pharmacyAdapter != null) {
            pharmacyAdapter.filter(s);
        }
        // Returning false leaves the SearchView's own handling of the change in place.
        return false;
    }

    @Override
    public void onRefresh() {

        getCartItem();
    }

    private void getCartItem() {

        GetDataService service = ProductInstance.getRetrofit().create(GetDataService.class);
        // The request uses the stored user's mobile number, so a user must already be saved in
        // SharedPrefManager.
        Call<String> cartCountCall = service.cartItemCount("Pharmacy", SharedPrefManager.getInstance(getApplicationContext()).getUser().getMobile());
        cartCountCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The response body, when there is one, is shown as the badge text unchanged.
                if (response.body() != null) count.setText(response.body());
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // On failure the badge keeps its previous text.
                Toast.makeText(getApplicationContext(), String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show();
            }
        });


    }
}
