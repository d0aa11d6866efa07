/*
 * Shows one product, taken from the static productModel, with its prices, rating, HTML description
 * and image, along with a grid of similar products and an add-to-cart button. onCreate binds the
 * views, reads the "Type" extra, wires the cart, back and add buttons, requests the cart count,
 * fills the fields, loads the image from a folder chosen by type, and then requests similar
 * products. The quantity row opens a dialog with choices 1 to 10 that writes the chosen number
 * into the qty text, and add-to-cart sends that text to the server. A reply of "Added" triggers a
 * new cart count request; onRefresh does the same.
 */
package digi.coders.atmpharmacy.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.squareup.picasso.Picasso;

import digi.coders.atmpharmacy.R;
import digi.coders.atmpharmacy.adapters.PharmacyAdapter;
import digi.coders.atmpharmacy.helper.GetDataService;
import digi.coders.atmpharmacy.helper.ProductInstance;
import digi.coders.atmpharmacy.helper.RefreshLayout;
import digi.coders.atmpharmacy.helper.SharedPrefManager;
import digi.coders.atmpharmacy.model.ProductModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PharmacyProductDetail extends AppCompatActivity implements RefreshLayout {

    /**
     * Product text fields; qty holds the quantity text that add-to-cart sends.
     */
    TextView company_name, star, users, medicine_name, price, discount, mrp, unit, unit_description, qty;

    WebView description;

    ImageView image, back;

    LinearLayout select_qty;

    Button add_to_cart;

    RecyclerView recyclerView1;

    PharmacyAdapter pharmacyAdapter;

    ArrayList<ProductModel> arrayList1 = new ArrayList<>();

    /**
     * Static, so it must be set before onCreate runs; every displayed field, the cart product id
     * and the similar-products request read from it.
     */
    public static ProductModel productModel;

    MaterialRippleLayout cart;

    TextView count;

    /**
     * Category type from the "Type" extra; it picks the image folder and is sent with the cart and
     * similar-products requests.
     */
    String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pharmacy_product_detail);

        mrp = findViewById(R.id.mrp);
        back = findViewById(R.id.back);
        select_qty = findViewById(R.id.select_qty);
        add_to_cart = findViewById(R.id.add_to_cart);
        medicine_name = findViewById(R.id.medicine_name);
        company_name = findViewById(R.id.company_name);
        price = findViewById(R.id.price);
        discount = findViewById(R.id.discount);
        description = findViewById(R.id.description);
        star = findViewById(R.id.star);
        users = findViewById(R.id.users);
        image = findViewById(R.id.image);
        unit = findViewById(R.id.unit);
        unit_description = findViewById(R.id.unit_description);
        recyclerView1 = findViewById(R.id.recycler_view);
        qty = findViewById(R.id.qty);
        cart = findViewById(R.id.cart);
        count = findViewById(R.id.count);

        GridLayoutManager manager=new GridLayoutManager(this,2);
        recyclerView1.setLayoutManager(manager);
        recyclerView1.setHasFixedSize(true);
        // Focus and nested scrolling are turned off for the grid; its height is set explicitly
        // once the similar products arrive, so it does not scroll on its own.
        recyclerView1.setFocusable(false);

        recyclerView1.setNestedScrollingEnabled(false);
        type = getIntent().getStringExtra("Type");

        cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the cart screen for the same category type.
                Intent intent = new Intent(getApplicationContext(), PharmacyCart.class);
                intent.putExtra("Type", type);
                startActivity(intent);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PharmacyProductDetail.super.onBackPressed();
            }
        });

        add_to_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetDataService dataService = ProductInstance.getRetrofit().create(GetDataService.class);
                // Sends the type, the stored user's mobile number, the product id and the current
                // qty text, so if no quantity was picked, whatever text qty starts with is sent.
                Call<String> getdata = dataService.addToCart(type, SharedPrefManager.getInstance(getApplicationContext()).getUser().getMobile(),productModel.getProduct_id(), qty.getText().toString());
                getdata.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {

                        // The constant comes first in the comparisons, so a null body does not
                        // throw; it falls through to the last branch, which shows "null".
                        if ("Added".equals(response.body())) {
                            // Only a confirmed add re-fetches the badge count.
                            getCartItem();
                            Toast.makeText(getApplicationContext(), "Added To Cart", Toast.LENGTH_SHORT).show();
                        } else if ("Not_Added".equals(response.body())){
                            Toast.makeText(getApplicationContext(), "Not Added", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "" + response.body(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Toast.makeText(getApplicationContext(),String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        // The cart count request runs in parallel with the similar-products request.
        getCartItem();

        medicine_name.setText(productModel.getProduct_name());
        // Html.fromHtml turns the character reference into its character, which is placed before
        // the amount.
        mrp.setText(Html.fromHtml("&#8377") + " " + productModel.getMrp());
        // ORing in the strike-through flag crosses out the MRP while keeping the view's other
        // paint flags.
        mrp.setPaintFlags(mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        price.setText(Html.fromHtml("&#8377") + " "+productModel.getPrice());
        company_name.setText(productModel.getCompany_name());
        // A discount of "10" shows as "10 % off".
        discount.setText(productModel.getDiscount()+" % off");
        // The description is HTML, loaded into the WebView as UTF-8 with no base URL.
        description.loadDataWithBaseURL(null, productModel.getDescription(), "text/html;charset=utf-8", "utf-8", null);
        star.setText(productModel.getRating());
        users.setText(productModel.getUsers());
        unit.setText(productModel.getUnit());
        unit_description.setText(productModel.getUnit_description());

        // Each type loads the image from its own folder, with the logo as placeholder; a type
        // outside the four leaves the image view unloaded.
        if (type.equals("Pharmacy")) {
            Picasso.get().load("http://store.example/admin/assets/images/Pharmacy-product_image/" + productModel.getImage()).placeholder(R.drawable.logo).into(image);
        } else if (type.equals("Surgical")) {
            Picasso.get().load("http://store.example/admin/assets/images/Surgical-product_image/" + productModel.getImage()).placeholder(R.drawable.logo).into(image);
        } else if (type.equals("Generic")) {
            Picasso.get().load("http://store.example/admin/assets/images/Generic-product_image/" + productModel.getImage()).placeholder(R.drawable.logo).into(image);
        } else if (type.equals("Doctor")) {
            Picasso.get().load("http://store.example/admin/assets/images/Doctor-product_image/" + productModel.getImage()).placeholder(R.drawable.logo).into(image);
        }

        select_qty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap, and each tap wires fresh listeners to its
                // views.
                AlertDialog dialogBuilder;
                try {
                    dialogBuilder = new AlertDialog.Builder(PharmacyProductDetail.this).create();
                    LayoutInflater inflater = LayoutInflater.from(PharmacyProductDetail.this);
                    View dialogView = inflater.inflate(R.layout.select_qty, null);
                    ImageView dismiss = dialogView.findViewById(R.id.dismiss);

                    MaterialRippleLayout remove_item = dialogView.findViewById(R.id.remove_item);
                    // The remove option is hidden, so this dialog offers only quantities.
                    remove_item.setVisibility(View.GONE);

                    MaterialRippleLayout one = dialogView.findViewById(R.id.one);
                    MaterialRippleLayout two = dialogView.findViewById(R.id.two);
                    MaterialRippleLayout three = dialogView.findViewById(R.id.three);
                    MaterialRippleLayout four = dialogView.findViewById(R.id.four);
                    MaterialRippleLayout five = dialogView.findViewById(R.id.five);
                    MaterialRippleLayout six = dialogView.findViewById(R.id.six);
                    MaterialRippleLayout seven = dialogView.findViewById(R.id.seven);
                    MaterialRippleLayout eight = dialogView.findViewById(R.id.eight);
                    MaterialRippleLayout nine = dialogView.findViewById(R.id.nine);
                    MaterialRippleLayout ten = dialogView.findViewById(R.id.ten);


                    // Each option writes its number as text into qty and closes the dialog;
                    // nothing is sent until add-to-cart is tapped.
                    one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            qty.setText("1");
                            dialogBuilder.dismiss();
                        }
                    });

                    two.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            qty.setText("2");
                            dialogBuilder.dismiss();
                        }
                    });

                    three.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            qty.setText("3");
                            dialogBuilder.dismiss();
                        }
                    });

                    four.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            qty.setText("4");
                            dialogBuilder.dismiss();
                        }
                    });

                    five.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            qty.setText("5");
                            dialogBuilder.dismiss();
                        }
                    });

                    six.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            qty.setText("6");
                            dialogBuilder.dismiss();
                        }
                    });

                    seven.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            qty.setText("7");
                            dialogBuilder.dismiss();
                        }
                    });

                    eight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            qty.setText("8");
                            dialogBuilder.dismiss();
                        }
                    });

                    nine.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            qty.setText("9");
                            dialogBuilder.dismiss();
                        }
                    });

                    ten.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            qty.setText("10");
                            dialogBuilder.dismiss();
                        }
                    });

                    // Closes the dialog and leaves qty unchanged.
                    dismiss.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogBuilder.dismiss();
                        }
                    });
                    // The inflated view must be set before show for the dialog to display it.
                    dialogBuilder.setView(dialogView);
                    dialogBuilder.show();
                } catch (Exception e)  {

                }
            }
        });

        // The list is cleared so the similar products are the only items in it.
        arrayList1.clear();

        GetDataService dataService = ProductInstance.getRetrofit().create(GetDataService.class);
        // Asks for products similar to this one by type and product id.
        Call<JsonArray> getdata = dataService.pharmacySimilarProduct(type, productModel.getProduct_id());
        getdata.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    // Same parsing as the product list: the body goes back to text, then the first
                    // element must carry "success" and "res".
                    String json = new Gson().toJson(response.body());
                    JSONArray jsonArray = new JSONArray(json);
                    JSONObject object = jsonArray.getJSONObject(0);
                    String success = object.getString("success");
                    // Any other status, or any parse error, leaves the grid unchanged without a
                    // message.
                    if (success.equals("success")) {

                        JSONArray resArray = object.getJSONArray("res");

                        for (int j = 0; j < resArray.length(); j++) {
                            JSONObject jsonObject = resArray.getJSONObject(j);
                            // Builds each similar product with the same field mapping as the main
                            // product list, tagging it with this screen's type.
                            ProductModel similarProduct = new ProductModel(jsonObject.getString("ProductId"), jsonObject.getString("ProductName"), jsonObject.getString("ProductTitle"), jsonObject.getString("Manufacturing"), jsonObject.getString("Image1"), jsonObject.getString("Discount"), jsonObject.getString("Mrp"), jsonObject.getString("Price"), jsonObject.getString("Category"), jsonObject.getString("Subcategory"), jsonObject.getString("Rating"), jsonObject.getString("Users"), jsonObject.getString("Avaliability"), jsonObject.getString("Unit"), jsonObject.getString("UnitDescription"), jsonObject.getString("Description"), type);
                            arrayList1.add(similarProduct);
                        }

                        pharmacyAdapter = new PharmacyAdapter(getApplicationContext(), arrayList1, PharmacyProductDetail.this);
                        recyclerView1.setAdapter(pharmacyAdapter);

                        // Fixed height for the two-column grid, rounded up to an even item count
                        if (pharmacyAdapter.getItemCount() %2 == 0) {
                            // Sizes are in pixels: 289 per item means 578 per row of two, so 4
                            // items give 2 rows and a height of 1156.
                            recyclerView1.getLayoutParams().height = pharmacyAdapter.getItemCount() * 289;
                        }
                        else if (pharmacyAdapter.getItemCount() %2 != 0) {
                            // The odd count is raised by one so the last half-filled row still
                            // gets full height: 5 items give 6 × 289 = 1734.
                            recyclerView1.getLayoutParams().height = (pharmacyAdapter.getItemCount() + 1) * 289;
                        }

                        recyclerView1.setVisibility(View.VISIBLE);
                        pharmacyAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e)  {

                }
            }

            // A failed similar-products request shows no message and leaves the grid as it was.
            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {

            }
        });


    }

    @Override
    public void onRefresh() {
        // Only the cart count is re-fetched.
        getCartItem();
    }

    private void getCartItem() {
        GetDataService dataService = ProductInstance.getRetrofit().create(GetDataService.class);
        // Needs a stored user, since the count is keyed by type and the user's mobile number.
        Call<String> getdata = dataService.cartItemCount(type, SharedPrefManager.getInstance(getApplicationContext()).getUser().getMobile());
        getdata.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A null body leaves the previous count in the badge.
                if (response.body() != null) count.setText(response.body());
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(getApplicationContext(),String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show();
            }
        });


    }
}
