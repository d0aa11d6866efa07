/*
 * Loads the signed-in user's pathology bookings and lists them. onCreateView starts the shimmer
 * with the list and the empty layout hidden, and enqueues getBooking with the stored mobile number
 * and the type field. The callback parses the reply into the shared list of AppointModel rows and
 * shows the RecyclerView, or it shows the empty layout for "No Record" or for any error. Each of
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
import digi.coders.atmpharmacy.adapters.BookingHistoryAdapter;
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

public class PathologyBookingFragment extends Fragment {
    RecyclerView recyclerView;
    ShimmerFrameLayout pharmacyShimmer;
    LinearLayout empty_layout;
    BookingHistoryAdapter bookingAdapter;
    /**
     * Cleared in onCreateView because the field outlives a destroyed view; without that clearing,
     * a second request would append duplicate rows.
     */
    ArrayList<AppointModel> arrayList = new ArrayList<>();
    /**
     * Passed to getBooking as its second argument to select pathology bookings.
     */
    String type = "Pathology";

    public PathologyBookingFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_pathology_booking, container, false);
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
        // Held only in a local variable, so it is never cancelled; the null-activity checks drop
        // replies that arrive after the fragment detaches.
        Call<JsonArray> call=service.getBooking(SharedPrefManager.getInstance(getActivity()).getUser().getMobile(),
                type);
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if (getActivity() == null) return;
                try {
                    // The Gson body is reparsed as text with org.json. A null body from an
                    // unsuccessful HTTP response becomes "null", which JSONArray rejects, so it
                    // falls to the catch block, as an empty outer array does at the next line.
                    JSONArray jsonArray=new JSONArray(new Gson().toJson(response.body()));
                    JSONObject main=jsonArray.getJSONObject(0);
                    String msg=main.getString("success");
                    // "success" fills the list and "No Record" shows the empty layout; any other
                    // message changes no view and leaves the shimmer running.
                    if (msg.equals("success")){
                        JSONArray resArray=main.getJSONArray("res");
                        for (int i=0; i<resArray.length(); i++){
                            JSONObject data=resArray.getJSONObject(i);
                            // The lab name and lab address fill the same AppointModel slots that
                            // HospitalAppointmentFragment fills with type_name and type_address,
                            // so both screens share one model. A missing key throws and sends the
                            // whole reply to the catch block.
                            AppointModel model = new AppointModel(
                                    data.getString("id"),
                                    data.getString("image"),
                                    data.getString("lab_name"),
                                    data.getString("lab_address"),
                                    data.getString("ref_no"),
                                    data.getString("name"),
                                    data.getString("a_date"),
                                    data.getString("a_time"),
                                    data.getString("status"));
                            arrayList.add(model);
                        }
                        // An empty "res" array still reaches this point, so it shows an empty
                        // RecyclerView rather than the empty layout.
                        bookingAdapter=new BookingHistoryAdapter(getActivity(),arrayList);
                        recyclerView.setAdapter(bookingAdapter);
                        recyclerView.setVisibility(View.VISIBLE);
                        // Stop Shimmer Layout
                        pharmacyShimmer.stopShimmerAnimation();
                        pharmacyShimmer.setVisibility(View.GONE);
                        bookingAdapter.notifyDataSetChanged();

                    } else if (msg.equals("No Record")){
                        empty_layout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        // Stop Shimmer Layout
                        pharmacyShimmer.stopShimmerAnimation();
                        pharmacyShimmer.setVisibility(View.GONE);
                    }
                } catch (Exception e){
                    // Parse failures and missing keys, including an empty outer array, end here as
                    // a toast, and the empty layout replaces the shimmer.
                    empty_layout.setVisibility(View.VISIBLE);
                    pharmacyShimmer.stopShimmerAnimation();
                    pharmacyShimmer.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // The handler exits once the fragment is detached; otherwise it swaps the shimmer
                // for the empty layout and toasts the throwable's message.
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
