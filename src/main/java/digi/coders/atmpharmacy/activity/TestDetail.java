/*
 * Abstract detail screen for one product record: a subclass passes a heading and an image folder
 * to the constructor and supplies the record through model(). onCreate binds the views, calls
 * model() once, then fills the title, image, names, prices, discount and the HTML description from
 * that record.
 */
package digi.coders.atmpharmacy.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import digi.coders.atmpharmacy.R;
import digi.coders.atmpharmacy.model.ProductModel;

/** The detail of a hospital or lab test, with a book button. */
public abstract class TestDetail extends AppCompatActivity {

    final String heading, folder;
    TextView back, title, name, product_title, price, mrp, discount, description;
    ImageView image;
    Button book;
    ProductModel test;

    TestDetail(String heading, String folder) {
        this.heading = heading;
        this.folder = folder;
    }

    /**
     * Called once in onCreate after the views are bound; it must not return null, since its
     * getters are read directly.
     */
    abstract ProductModel model();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_detail);

        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        image = findViewById(R.id.image);
        name = findViewById(R.id.name);
        product_title = findViewById(R.id.product_title);
        price = findViewById(R.id.price);
        mrp = findViewById(R.id.mrp);
        discount = findViewById(R.id.discount);
        description = findViewById(R.id.description);
        book = findViewById(R.id.book);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        test = model();
        title.setText(heading);
        // The image URL joins the fixed base, the folder from the constructor and the record's
        // file name; the logo shows until the image loads.
        Picasso.get().load("http://medstore.example/admin/assets/images/" + folder + "/" + test.getImage()).placeholder(R.drawable.logo).into(image);
        name.setText(test.getProduct_name());
        product_title.setText(test.getProduct_title());
        // The HTML entity becomes the rupee sign, placed before the raw price string, so a price
        // of 250 shows as the sign, a space and 250.
        price.setText(Html.fromHtml("&#8377") + " " + test.getPrice());
        mrp.setText(Html.fromHtml("&#8377") + " " + test.getMrp());
        // ORs in strike-through so the existing paint flags are kept.
        mrp.setPaintFlags(mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        discount.setText(test.getDiscount() + "% off");
        description.setText(Html.fromHtml(test.getDescription()));
    }
}
