/*
 * Shows one lab test through TestDetail and makes its book button open BookBloodGroup with type
 * "Pathology". The test's product id goes out as tb_id, and its type value, the lab id, goes out
 * as lab_id. productModel must be set before launch, because model() returns it.
 */
package digi.coders.atmpharmacy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import digi.coders.atmpharmacy.model.ProductModel;

public class LabTestDetail extends TestDetail {

    public static ProductModel productModel;

    public LabTestDetail() {
        super("Lab Test", "Pathology-test_image");
    }

    @Override
    ProductModel model() {
        return productModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), BookBloodGroup.class);
                intent.putExtra("tb_id", test.getProduct_id());
                intent.putExtra("lab_id", test.getType());
                intent.putExtra("type", "Pathology");
                startActivity(intent);
            }
        });
    }
}
