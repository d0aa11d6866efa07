/*
 * Shows one pending prescription's details and bill, and offers cancel, checkout or tracking
 * depending on its state. onCreate reads the prescription from the static myPrescriptionModel,
 * which must be assigned before this activity starts, and fills the summary text views from it. It
 * then sets which action buttons are visible and fetches the bill lines into the recycler view.
 * The cancel and track buttons each open a dialog that makes its own Retrofit request. The
 * place-order button hands the prescription id to checkout through the static
 * PlaceOrderModel.orderid rather than through the Intent.
 */
package digi.coders.atmpharmacy.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import digi.coders.atmpharmacy.R;
import digi.coders.atmpharmacy.adapters.PrescriptionBillAdapter;
import digi.coders.atmpharmacy.adapters.TrackOrderAdapter;
import digi.coders.atmpharmacy.helper.GetDataService;
import digi.coders.atmpharmacy.helper.MyPrescriptionModel;
import digi.coders.atmpharmacy.helper.ProductInstance;
import digi.coders.atmpharmacy.helper.SharedPrefManager;
import digi.coders.atmpharmacy.model.PlaceOrderModel;
import digi.coders.atmpharmacy.model.TrackOrderModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PendingPrescriptionDetail extends AppCompatActivity {

    /**
     * Summary labels filled straight from myPrescriptionModel; rs to rs4 are the five
     * currency-symbol labels beside the amounts, and cancelled_by_you is the label shown instead
     * of the cancel and place buttons once the prescription is cancelled.
     */
    TextView id,date,desc,item_amount,delivery_amount,order_total,to_pay,savings,rs,rs1,rs2,rs3,rs4,cancelled_by_you;
    ImageView back;
    RecyclerView recyclerView;
    /**
     * Bill rows parsed from the myPrescriptionBill response; cleared before each request so the
     * rows are not added twice.
     */
    ArrayList<MyPrescriptionModel> arrayList= new ArrayList<>();
    PrescriptionBillAdapter prescriptionBillAdapter;
    ProgressDialog progressDialog;
    /**
     * Static handoff from the launching screen; onCreate dereferences it at once, so a null here
     * fails before any view is filled.
     */
    public static MyPrescriptionModel myPrescriptionModel;
    Button cancel_order,track_order,place_order;
    TrackOrderAdapter trackOrderAdapter;
    /**
     * Tracking rows for the track dialog; kept as a field and cleared on each click, so opening
     * the dialog twice does not duplicate entries.
     */
    ArrayList<TrackOrderModel> arrayList1= new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_prescription_detail);

        recyclerView=findViewById(R.id.recycler_view);
        id=findViewById(R.id.prescription_id);
        date=findViewById(R.id.prescription_date);
        desc=findViewById(R.id.description);
        back=findViewById(R.id.back);
        item_amount=findViewById(R.id.item_amount);
        delivery_amount=findViewById(R.id.delivery_amount);
        order_total=findViewById(R.id.order_total);
        to_pay=findViewById(R.id.to_pay);
        savings=findViewById(R.id.savings);
        track_order=findViewById(R.id.track_order);
        cancelled_by_you=findViewById(R.id.cencelled_by_you);

        place_order=findViewById(R.id.place_order);
        cancel_order=findViewById(R.id.cancel_order);
        // Default button state for a pending prescription; this stays in force when cancel_status
        // is neither "false" nor "true" and status is empty.
        cancel_order.setVisibility(View.VISIBLE);
        place_order.setVisibility(View.VISIBLE);
        cancelled_by_you.setVisibility(View.GONE);
        track_order.setVisibility(View.GONE);

        rs=findViewById(R.id.rs);
        rs1=findViewById(R.id.rs1);
        rs2=findViewById(R.id.rs2);
        rs3=findViewById(R.id.rs3);
        rs4=findViewById(R.id.rs4);

        // One progress dialog is reused for the bill request; both callbacks dismiss it, so it
        // never stays up after a reply or a failure.
        progressDialog=new ProgressDialog(PendingPrescriptionDetail.this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("Loading...");
        progressDialog.dismiss();



        LinearLayoutManager linearLayoutManager= new LinearLayoutManager(PendingPrescriptionDetail.this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Nested scrolling is off and the list has fixed size so it scrolls with the enclosing
        // page instead of on its own.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PendingPrescriptionDetail.super.onBackPressed();
            }
        });
        id.setText(myPrescriptionModel.getPrescription_id());
        // Date and time are joined with ", " into one label, e.g. date "12-05" and time "10:30"
        // gives "12-05, 10:30".
        date.setText(myPrescriptionModel.getDate()+", "+myPrescriptionModel.getTime());
        desc.setText(myPrescriptionModel.getPres_description());
        item_amount.setText(myPrescriptionModel.getSubtotal());
        delivery_amount.setText(myPrescriptionModel.getDelivery_charge());
        order_total.setText(myPrescriptionModel.getAmount());
        // Order total and amount to pay both show getAmount(); subtotal, delivery charge and
        // discount are shown separately and not added up here.
        to_pay.setText(myPrescriptionModel.getAmount());
        savings.setText(myPrescriptionModel.getDiscount());

        // Html.fromHtml turns the HTML character reference into its single character for each
        // currency label.
        rs.setText(Html.fromHtml("&#8377"));
        rs1.setText(Html.fromHtml("&#8377"));
        rs2.setText(Html.fromHtml("&#8377"));
        rs3.setText(Html.fromHtml("&#8377"));
        rs4.setText(Html.fromHtml("&#8377"));

        // Visibility is decided in two steps: cancel_status first picks between the cancel/place
        // buttons and the cancelled label, then a non-empty status overrides both and leaves only
        // the track button.
        if(myPrescriptionModel.getCancel_status().equals("false")){
            cancel_order.setVisibility(View.VISIBLE);
            place_order.setVisibility(View.VISIBLE);
            cancelled_by_you.setVisibility(View.GONE);
            track_order.setVisibility(View.GONE);
        }else if(myPrescriptionModel.getCancel_status().equals("true")){
            cancel_order.setVisibility(View.GONE);
            place_order.setVisibility(View.GONE);
            cancelled_by_you.setVisibility(View.VISIBLE);
            track_order.setVisibility(View.GONE);
        }


        // Any non-empty status takes priority over cancel_status; e.g. cancel_status "true" with a
        // non-empty status still shows only track_order.
        if(!myPrescriptionModel.getStatus().equals("")){
            cancel_order.setVisibility(View.GONE);
            place_order.setVisibility(View.GONE);
            cancelled_by_you.setVisibility(View.GONE);
            track_order.setVisibility(View.VISIBLE);
        }


        arrayList.clear();

        // The dialog shows only while the bill request is in flight.
        progressDialog.show();

        // Requests the bill lines for this prescription, keyed by the logged-in user's mobile
        // number and the prescription id.
        ProductInstance.getRetrofit().create(GetDataService.class).myPrescriptionBill(SharedPrefManager.getInstance(PendingPrescriptionDetail.this.getApplicationContext()).getUser().getMobile(),myPrescriptionModel.getPrescription_id()).enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                progressDialog.dismiss();
                try {
                    // The Gson body is serialized back to text and reparsed with org.json; a null
                    // body becomes "null", which is not an array, so it falls into the catch below
                    // along with an empty array or a missing key.
                    JSONArray jsonArray=new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsonObject=jsonArray.getJSONObject(0);
                    String success=jsonObject.getString("success");
                    // The "success" field carries either "success" or a message; any other value
                    // is shown to the user as a toast.
                    if (success.equals("success")){
                        JSONArray jsonArray1=jsonObject.getJSONArray("res");
                        for (int i=0;i<jsonArray1.length();i++){
                            JSONObject jsonObject1=jsonArray1.getJSONObject(i);
                            // MyPrescriptionModel is reused as a bill line: the first twelve
                            // fields are left blank and only product name, price, description and
                            // quantity are filled.
                            MyPrescriptionModel model=new MyPrescriptionModel("","","","","","","","","","","","",jsonObject1.getString("product_name"),jsonObject1.getString("price"),jsonObject1.getString("description"),jsonObject1.getString("qty"));
                            arrayList.add(model);
                        }
                        // A new adapter is built after the loop, once the whole list is parsed, so
                        // the list appears in one step.
                        prescriptionBillAdapter=new PrescriptionBillAdapter(PendingPrescriptionDetail.this.getApplicationContext(),arrayList);
                        recyclerView.setAdapter(prescriptionBillAdapter);
                        prescriptionBillAdapter.notifyDataSetChanged();

                    }else {
                        Toast.makeText(PendingPrescriptionDetail.this.getApplicationContext(),success,Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    Toast.makeText(PendingPrescriptionDetail.this.getApplicationContext(),String.valueOf(e.getMessage()),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(PendingPrescriptionDetail.this.getApplicationContext(),String.valueOf(t.getMessage()),Toast.LENGTH_SHORT).show();
            }
        });

        // Cancelling asks for confirmation in a custom dialog before calling the server.
        cancel_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    final AlertDialog dialogBuilder = new AlertDialog.Builder(PendingPrescriptionDetail.this).create();
                    LayoutInflater inflater = LayoutInflater.from(PendingPrescriptionDetail.this);
                    final View dialogView = inflater.inflate(R.layout.cancel_prescription_dialog, null);


                    final TextView yes=dialogView.findViewById(R.id.yes);
                    final TextView no=dialogView.findViewById(R.id.no);

                    yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The cancel request is enqueued and the dialog is dismissed at once,
                            // without waiting for the reply; the reply then updates buttons on its
                            // own.
                            ProductInstance.getRetrofit().create(GetDataService.class).myPrescriptionCancel(SharedPrefManager.getInstance(PendingPrescriptionDetail.this.getApplicationContext()).getUser().getMobile(),myPrescriptionModel.getPrescription_id()).enqueue(new Callback<String>() {
                                @Override
                                public void onResponse(Call<String> call, Response<String> response) {
                                    String responseMessage=response.body();
                                    // Constant-first equals keeps a null body from throwing; a
                                    // null or unrecognised reply shows nothing at all.
                                    if ("Cancelled".equals(responseMessage)){
                                        Toast.makeText(PendingPrescriptionDetail.this,"Prescription Cancelled",Toast.LENGTH_SHORT).show();
                                        // Only a "Cancelled" reply changes the screen, switching
                                        // to the cancelled label; track_order is left as it was.
                                        cancel_order.setVisibility(View.GONE);
                                        place_order.setVisibility(View.GONE);
                                        cancelled_by_you.setVisibility(View.VISIBLE);
                                    }else if ("Not_Cancelled".equals(responseMessage)){
                                        Toast.makeText(PendingPrescriptionDetail.this,"Prescription Not Cancelled",Toast.LENGTH_SHORT).show();
                                    }else if ("Invalid_Prescription_Id".equals(responseMessage)){
                                        Toast.makeText(PendingPrescriptionDetail.this,"Invalid Prescription ID",Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<String> call, Throwable t) {
                                    Toast.makeText(PendingPrescriptionDetail.this.getApplicationContext(),String.valueOf(t.getMessage()),Toast.LENGTH_SHORT).show();
                                }
                            });

                            dialogBuilder.dismiss();
                        }
                    });


                    no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogBuilder.dismiss();
                        }
                    });


                    dialogBuilder.setView(dialogView);
                    dialogBuilder.show();
                }catch (Exception e){}
            }
        });




        place_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checkout learns which prescription to order through this static field, so it
                // must be set before startActivity.
                PlaceOrderModel.orderid=myPrescriptionModel.getPrescription_id();
                Intent intent=new Intent(PendingPrescriptionDetail.this.getApplicationContext(),CheckoutDetails.class);
                // The "Activity" extra set to "Prescription" tells CheckoutDetails which screen
                // started it.
                intent.putExtra("Activity","Prescription");
                startActivity(intent);
            }
        });



        // Tracking opens a dialog that shows this prescription's summary and then loads its
        // tracking steps into the dialog's own list.
        track_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    final AlertDialog dialogBuilder = new AlertDialog.Builder(PendingPrescriptionDetail.this).create();
                    LayoutInflater inflater = LayoutInflater.from(PendingPrescriptionDetail.this);
                    final View dialogView = inflater.inflate(R.layout.track_order_dialog, null);

                    final TextView order_id=dialogView.findViewById(R.id.order_id);
                    final TextView order_date=dialogView.findViewById(R.id.order_date);
                    final TextView total_price=dialogView.findViewById(R.id.total_price);
                    final LinearLayout item=dialogView.findViewById(R.id.item);

                    // This recycler view belongs to the inflated dialog, not the activity, even
                    // though it has the same id as the bill list.
                    RecyclerView trackRecyclerView=dialogView.findViewById(R.id.recycler_view);
                    LinearLayoutManager linearLayoutManager= new LinearLayoutManager(PendingPrescriptionDetail.this);
                    trackRecyclerView.setLayoutManager(linearLayoutManager);
                    trackRecyclerView.setHasFixedSize(true);
                    trackRecyclerView.setNestedScrollingEnabled(false);
                    trackRecyclerView.setFocusable(false);

                    order_id.setText(myPrescriptionModel.getPrescription_id());
                    order_date.setText(myPrescriptionModel.getDate());
                    // The total is copied from the to_pay label at click time rather than read
                    // again from the model.
                    total_price.setText(to_pay.getText().toString());


                    // Tapping the item row is how the dialog is closed; it has no separate close
                    // button.
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogBuilder.dismiss();

                        }
                    });
                    arrayList1.clear();
                    // Tracking is looked up by prescription id alone, unlike the bill and cancel
                    // calls, which also send the mobile number.
                    ProductInstance.getRetrofit().create(GetDataService.class).trackOrder(myPrescriptionModel.getPrescription_id()).enqueue(new Callback<JsonArray>() {
                        @Override
                        public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                            try{
                                // Same reparse-and-check pattern as the bill response: first array
                                // element, "success" field, then the "res" array.
                                JSONArray jsonArray=new JSONArray(new Gson().toJson(response.body()));
                                JSONObject jsonObject=jsonArray.getJSONObject(0);
                                String resp=jsonObject.getString("success");
                                if(resp.equals("success")){
                                    JSONArray jsonArray_track=jsonObject.getJSONArray("res");
                                    for(int i=0;i<jsonArray_track.length();i++){
                                        JSONObject jsonObject_track=jsonArray_track.getJSONObject(i);
                                        // Each tracking step takes six string fields; a step
                                        // missing any of them throws, and the catch reports it
                                        // without showing the steps already parsed.
                                        TrackOrderModel trackOrderModel=new TrackOrderModel(jsonObject_track.getString("TrackStatus"),
                                                jsonObject_track.getString("Distributor"),
                                                jsonObject_track.getString("ExpectedDate"),
                                                jsonObject_track.getString("DeliveredStatus"),
                                                jsonObject_track.getString("Date"),
                                                jsonObject_track.getString("Time")
                                        );
                                        arrayList1.add(trackOrderModel);
                                    }
                                    trackOrderAdapter=new TrackOrderAdapter(PendingPrescriptionDetail.this.getApplicationContext(),arrayList1);
                                    // The adapter is attached after the dialog is already shown,
                                    // so the steps appear once the reply arrives.
                                    trackRecyclerView.setAdapter(trackOrderAdapter);
                                    trackOrderAdapter.notifyDataSetChanged();

                                }else {
                                    Toast.makeText(PendingPrescriptionDetail.this.getApplicationContext(),resp,Toast.LENGTH_SHORT).show();

                                }

                            }catch (Exception e){
                                Toast.makeText(PendingPrescriptionDetail.this.getApplicationContext(),String.valueOf(e.getMessage()),Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonArray> call, Throwable t) {
                            Toast.makeText(PendingPrescriptionDetail.this.getApplicationContext(),String.valueOf(t.getMessage()),Toast.LENGTH_SHORT).show();
                        }
                    });



                    // The view is set and the dialog shown right after the request is enqueued, so
                    // it opens with the summary while tracking is still loading.
                    dialogBuilder.setView(dialogView);
                    dialogBuilder.show();
                }catch (Exception e){
                    Toast.makeText(PendingPrescriptionDetail.this.getApplicationContext(),String.valueOf(e.getMessage()),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
