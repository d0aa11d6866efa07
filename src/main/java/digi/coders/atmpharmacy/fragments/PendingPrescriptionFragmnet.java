/*
 * Shows the signed-in user's prescriptions whose track status is "Running". onCreateView hides the
 * list and the empty layout behind a running shimmer and enqueues myPrescription with the stored
 * mobile number. The callback builds a model for each returned row, keeps only the matching ones
 * in the shared list and shows the RecyclerView, and it also shows the empty layout when nothing
 * matched. A "No Record Available" reply or an error shows the empty layout alone, and each of
 * these paths stops and hides the shimmer.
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
import digi.coders.atmpharmacy.adapters.PendingPrescriptionAdapter;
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

public class PendingPrescriptionFragmnet extends Fragment {
    RecyclerView recyclerView;
    ShimmerFrameLayout pharmacyShimmer;
    LinearLayout empty_layout;
    PendingPrescriptionAdapter myPrescriptionAdapter;
    /**
     * Because it is a field, it outlives a destroyed view, so onCreateView clears it before each
     * request; the adapter receives this same list.
     */
    ArrayList<MyPrescriptionModel> arrayList = new ArrayList<>();

    public PendingPrescriptionFragmnet() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_pending_prescription_fragmnet, container, false);
        pharmacyShimmer=view.findViewById(R.id.pharmacy_shimmer);
        recyclerView=view.findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager layoutManager=new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Start Shimmer Layout
        pharmacyShimmer.startShimmerAnimation();
        recyclerView.setVisibility(View.GONE);
        // Looked up after the shimmer starts but still before the call is enqueued, and every
        // callback path relies on it already being set.
        empty_layout=view.findViewById(R.id.empty_layout);
        empty_layout.setVisibility(View.GONE);
        arrayList.clear();

        GetDataService service= ProductInstance.getRetrofit().create(GetDataService.class);
        // The call is local and never cancelled; a reply arriving after the fragment has detached
        // is dropped by the null-activity checks in both handlers.
        Call<JsonArray> call1=service.myPrescription(SharedPrefManager.getInstance(getActivity()).getUser().getMobile());
        call1.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if (getActivity() == null) return;
                try {
                    // The Gson body is reparsed as text with org.json. A null body from an
                    // unsuccessful HTTP response becomes "null", which JSONArray rejects, so it
                    // ends in the catch block.
                    JSONArray jsonArray=new JSONArray(new Gson().toJson(response.body()));
                    JSONObject main=jsonArray.getJSONObject(0);
                    String msg=main.getString("success");
                    // Only the first element's message is checked; a value other than "success" or
                    // "No Record Available" changes no view and leaves the shimmer running.
                    if (msg.equals("success")){
                        JSONArray resArray=main.getJSONArray("res");
                        for (int i=0; i<resArray.length(); i++){
                            JSONObject data=resArray.getJSONObject(i);
                            // The model is built before the filter, so a row missing any key
                            // throws and fails the whole reply even if that row would not have
                            // been kept. The four trailing empty strings fill constructor
                            // parameters that this reply does not supply.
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
                           // The filter is an exact, case-sensitive match: of rows with "New",
                           // "Running" and "running", only the second is kept.
                           // NewPrescriptionFragment keeps "New" rows from the same endpoint.
                           if (data.getString("track_status").equals("Running")){
                               arrayList.add(model);
                           }
                        }
                        // The adapter receives only the filtered rows, so it may be empty; the
                        // empty layout then shows.
                        empty_layout.setVisibility(arrayList.isEmpty() ? View.VISIBLE : View.GONE);
                        // A new adapter wraps the filtered list on each reply, and the
                        // RecyclerView becomes visible even when that list is empty.
                        myPrescriptionAdapter=new PendingPrescriptionAdapter(getActivity(),arrayList);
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
                    // JSON errors and missing keys are shown as a short toast, and the empty
                    // layout replaces the shimmer.
                    empty_layout.setVisibility(View.VISIBLE);
                    pharmacyShimmer.stopShimmerAnimation();
                    pharmacyShimmer.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // Exits when the fragment is detached; otherwise it swaps the shimmer for the
                // empty layout and toasts the message, which shows "null" when the throwable has
                // none.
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
