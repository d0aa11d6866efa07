/*
 * Shows the signed-in user's prescriptions whose track status is "New". onCreateView starts the
 * shimmer with the list and the empty layout hidden, and enqueues myPrescription with the stored
 * mobile number. The callback parses the reply, keeps only matching rows in the shared list and
 * shows the RecyclerView, and it also shows the empty layout when no row matched. A "No Record
 * Available" reply or an error shows just the empty layout, and each of these paths stops and
 * hides the shimmer.
 */
package digi.coders.atmpharmacy.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import digi.coders.atmpharmacy.R;
import digi.coders.atmpharmacy.adapters.NewPrescriptionAdapter;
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

public class NewPrescriptionFragment extends Fragment {
    RecyclerView recyclerView;
    ShimmerFrameLayout pharmacyShimmer;
    LinearLayout empty_layout;
    NewPrescriptionAdapter myPrescriptionAdapter;
    /**
     * Because it is a field, it outlives a destroyed view, so onCreateView clears it before each
     * request; the adapter is given this same list.
     */
    ArrayList<MyPrescriptionModel> arrayList = new ArrayList<>();

    public NewPrescriptionFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_new_prescription, container, false);
        pharmacyShimmer=view.findViewById(R.id.pharmacy_shimmer);
        recyclerView=view.findViewById(R.id.recycler_view);
        empty_layout=view.findViewById(R.id.empty_layout);
        RecyclerView.LayoutManager layoutManager=new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Start Shimmer Layout
        pharmacyShimmer.startShimmerAnimation();
        recyclerView.setVisibility(View.GONE);
        empty_layout.setVisibility(View.GONE);

        arrayList.clear();

        GetDataService service= ProductInstance.getRetrofit().create(GetDataService.class);
        // The call is held only in a local variable and is never cancelled; a reply that arrives
        // after the fragment has detached is dropped by the null-activity checks in both handlers.
        Call<JsonArray> call1=service.myPrescription(SharedPrefManager.getInstance(getActivity()).getUser().getMobile());
        call1.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if (getActivity() == null) return;
                try {
                    // The Gson body is written back to text and reparsed with org.json. A null
                    // body, as Retrofit gives for unsuccessful HTTP responses, becomes "null",
                    // which JSONArray rejects, so it lands in the catch block.
                    JSONArray jsonArray=new JSONArray(new Gson().toJson(response.body()));
                    // Only the first element is read: an object holding a "success" message and,
                    // when that message is "success", a "res" array of rows.
                    JSONObject main=jsonArray.getJSONObject(0);
                    String msg=main.getString("success");
                    // Message values other than "success" and "No Record Available" match neither
                    // branch, which leaves the shimmer running with nothing else shown.
                    if (msg.equals("success")){
                        JSONArray resArray=main.getJSONArray("res");
                        for (int i=0; i<resArray.length(); i++){
                            JSONObject data=resArray.getJSONObject(i);
                            // Each model is built before the filter below, and getString throws
                            // when a key is absent. A row missing any key therefore fails the
                            // whole reply even if the filter would have dropped it. The four
                            // trailing empty strings fill constructor parameters that this reply
                            // does not supply.
                            MyPrescriptionModel model = new MyPrescriptionModel(
                                    data.getString("o_id"),
                                    data.getString("prescription"),
                                    data.getString("description"),
                                    data.getString("status"),
                                    data.getString("subtotal"),
                                    data.getString("discount"),
                                    data.getString("amount"),
                                    data.getString("d_charge"),
                                    data.getString("c_status"),
                                    data.getString("track_status"),
                                    data.getString("date"),
                                    data.getString("time"),
                                    "",
                                    "",
                                    "",
                                    "");
                            // The filter is an exact, case-sensitive match: of rows with track
                            // statuses "New", "Running" and "new", only the first is kept.
                            // PendingPrescriptionFragmnet reads the same endpoint and keeps
                            // "Running" instead.
                            if (data.getString("track_status").equals("New")){
                                arrayList.add(model);
                            }
                        }
                        // Only the filtered rows reach the adapter, so the list can be empty even
                        // when the server returned records; the empty layout then shows.
                        empty_layout.setVisibility(arrayList.isEmpty() ? View.VISIBLE : View.GONE);
                        // A new adapter wraps the filtered list on each reply, and the
                        // RecyclerView is made visible even when that list is empty.
                        myPrescriptionAdapter=new NewPrescriptionAdapter(getActivity(),arrayList);
                        recyclerView.setAdapter(myPrescriptionAdapter);
                        recyclerView.setVisibility(View.VISIBLE);
                        // Stop Shimmer Layout
                        pharmacyShimmer.stopShimmerAnimation();
                        pharmacyShimmer.setVisibility(View.GONE);
                        myPrescriptionAdapter.notifyDataSetChanged();

                    } else if (msg.equals("No Record Available")){
                        empty_layout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        // Stop Shimmer Layout
                        pharmacyShimmer.stopShimmerAnimation();
                        pharmacyShimmer.setVisibility(View.GONE);
                    }
                } catch (Exception e){
                    // JSON errors, including a missing key in any row, are shown as a short toast,
                    // and the empty layout replaces the shimmer.
                    empty_layout.setVisibility(View.VISIBLE);
                    pharmacyShimmer.stopShimmerAnimation();
                    pharmacyShimmer.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // Network errors arrive here; String.valueOf turns a missing throwable message
                // into the text "null" for the toast.
                if (getActivity() == null) return;
                empty_layout.setVisibility(View.VISIBLE);
                pharmacyShimmer.stopShimmerAnimation();
                pharmacyShimmer.setVisibility(View.GONE);
                Toast.makeText(getActivity(), String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }
}
