/*
 * Loads the signed-in user's hospital appointments and shows them in a list. onCreateView starts
 * the shimmer with the list and the empty layout hidden, then enqueues getAppointment with the
 * stored mobile number and the type field. The callback settles the screen: parsed rows fill the
 * shared list and show the RecyclerView, while a "No Record" reply or an error shows the empty
 * layout, and each of these paths stops and hides the shimmer. The call is kept in a field so
 * onDestroyView can cancel it.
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
import digi.coders.atmpharmacy.adapters.AppointmentHistoryAdapter;
import digi.coders.atmpharmacy.helper.GetDataService;
import digi.coders.atmpharmacy.helper.ProductInstance;
import digi.coders.atmpharmacy.helper.SharedPrefManager;
import digi.coders.atmpharmacy.model.AppointModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HospitalAppointmentFragment extends Fragment {
    RecyclerView recyclerView;
    ShimmerFrameLayout pharmacyShimmer;
    LinearLayout empty_layout;
    AppointmentHistoryAdapter appointmentAdapter;
    /**
     * Because it is a field, it outlives a destroyed view, which is why onCreateView clears it
     * before each request; the adapter is handed this same list object.
     */
    ArrayList<AppointModel> arrayList = new ArrayList<>();
    String type = "Hospital";
    /**
     * Assigned in onCreateView and read in onDestroyView, so cancelling it depends on onCreateView
     * having run first.
     */
    Call<JsonArray> call;

    public HospitalAppointmentFragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_hospital_appointment, container, false);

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

        // Without this, a recreated view would append the new reply's rows after those from the
        // earlier request.
        arrayList.clear();

        GetDataService service= ProductInstance.getRetrofit().create(GetDataService.class);
        call=service.getAppointment(
                SharedPrefManager.getInstance(getActivity()).getUser().getMobile(),
                type);
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                // Replies can arrive after the fragment has left its activity; getActivity() then
                // returns null, and the handler returns without touching views or showing a toast.
                if (getActivity() == null) return;
                try {
                    // The Gson JsonArray body is written back to text and reparsed with org.json.
                    // A null body, which Retrofit gives for unsuccessful HTTP responses, becomes
                    // the text "null", which JSONArray rejects, so it ends in the catch block.
                    JSONArray jsonArray=new JSONArray(new Gson().toJson(response.body()));
                    JSONObject main=jsonArray.getJSONObject(0);
                    String msg=main.getString("success");
                    // Only the first element's "success" message chooses the branch: "success"
                    // lists the "res" rows and "No Record" shows the empty layout. Any other value
                    // matches neither branch, so no view changes and the shimmer keeps running.
                    if (msg.equals("success")){
                        JSONArray resArray=main.getJSONArray("res");
                        for (int i=0; i<resArray.length(); i++){
                            JSONObject data=resArray.getJSONObject(i);
                            AppointModel model = new AppointModel(
                                    data.getString("id"),
                                    data.getString("image"),
                                    data.getString("type_name"),
                                    data.getString("type_address"),
                                    data.getString("ref_no"),
                                    data.getString("name"),
                                    data.getString("a_date"),
                                    data.getString("a_time"),
                                    data.getString("status"));
                            arrayList.add(model);
                        }
                        // A fresh adapter wraps the shared list on each reply. An empty "res"
                        // array still takes this branch, so it shows an empty RecyclerView rather
                        // than the empty layout.
                        appointmentAdapter=new AppointmentHistoryAdapter(getActivity(),arrayList);
                        recyclerView.setAdapter(appointmentAdapter);
                        recyclerView.setVisibility(View.VISIBLE);
                        // Stop Shimmer Layout
                        pharmacyShimmer.stopShimmerAnimation();
                        pharmacyShimmer.setVisibility(View.GONE);
                        appointmentAdapter.notifyDataSetChanged();

                    } else if (msg.equals("No Record")){
                        empty_layout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        // Stop Shimmer Layout
                        pharmacyShimmer.stopShimmerAnimation();
                        pharmacyShimmer.setVisibility(View.GONE);
                    }
                } catch (Exception e){
                    // Parse errors and missing keys from the block above are reported here as a
                    // short toast, and the empty layout replaces the shimmer.
                    empty_layout.setVisibility(View.VISIBLE);
                    pharmacyShimmer.stopShimmerAnimation();
                    pharmacyShimmer.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // Network errors and cancelled calls arrive here; String.valueOf turns a throwable
                // without a message into the text "null" for the toast.
                if (getActivity() == null) return;
                empty_layout.setVisibility(View.VISIBLE);
                pharmacyShimmer.stopShimmerAnimation();
                pharmacyShimmer.setVisibility(View.GONE);
                Toast.makeText(getActivity(), String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a request still in flight when the view is torn down; Retrofit then reports that
        // request through onFailure instead of onResponse.
        call.cancel();
    }
}
