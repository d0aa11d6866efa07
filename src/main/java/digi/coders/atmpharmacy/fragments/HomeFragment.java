/*
 * Builds the home screen. It inflates the layout, shows shimmer placeholders and enqueues remote
 * requests for a picture slider, a set of per-service on/off flags and seven popular lists, and
 * each response fills a horizontal RecyclerView or the slider when it arrives. The flags are kept
 * as strings in fields and shared by three kinds of code: the status response, the list responses
 * that decide whether a section container is shown, and the tile click listeners. Most tile
 * listeners open a section's activity only when both the all-services flag and that section's flag
 * read "true"; otherwise they open ServiceStatus and finish the host activity. A Timer started in
 * onCreateView advances the slider until onDestroyView cancels it.
 */
package digi.coders.atmpharmacy.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.transition.Fade;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.balysv.materialripple.MaterialRippleLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import digi.coders.atmpharmacy.R;
import digi.coders.atmpharmacy.activity.AskToExperts;
import digi.coders.atmpharmacy.activity.BloodBank;
import digi.coders.atmpharmacy.activity.DoctorSpecialization;
import digi.coders.atmpharmacy.activity.DoctorsRequirement;
import digi.coders.atmpharmacy.activity.GenericMedicine;
import digi.coders.atmpharmacy.activity.Hospitals;
import digi.coders.atmpharmacy.activity.OldAgeCareActivity;
import digi.coders.atmpharmacy.activity.PathologyAndDiagnostics;
import digi.coders.atmpharmacy.activity.Pharmacy;
import digi.coders.atmpharmacy.activity.ServiceStatus;
import digi.coders.atmpharmacy.activity.SurgicalItems;
import digi.coders.atmpharmacy.adapters.PopularAdapter;
import digi.coders.atmpharmacy.adapters.PopularBloodBankAdapter;
import digi.coders.atmpharmacy.adapters.PopularDoctorAdapter;
import digi.coders.atmpharmacy.adapters.PopularHospitalAdapter;
import digi.coders.atmpharmacy.adapters.PopularPathologyAdapter;
import digi.coders.atmpharmacy.adapters.SliderAdapter;
import digi.coders.atmpharmacy.helper.GetDataService;
import digi.coders.atmpharmacy.helper.ProductInstance;
import digi.coders.atmpharmacy.helper.RefreshLayout;
import digi.coders.atmpharmacy.helper.SharedPrefManager;
import digi.coders.atmpharmacy.model.PathologyModel;
import digi.coders.atmpharmacy.model.ProductModel;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every view, adapter, list and flag is a field rather than a local. The anonymous click listeners
 * and Retrofit callbacks created in onCreateView run after that method has returned, and they read
 * and write this shared state.
 */
public class HomeFragment extends Fragment implements RefreshLayout {

    /**
     * Each of these horizontal lists is filled by its own request in onCreateView: medicine,
     * pathology1, doctor, hospital, blood_bank1, surgical and generic. Each is paired with one
     * adapter field and one list field below.
     */
    RecyclerView medicine, pathology1, doctor, hospital, blood_bank1, surgical, generic;
    /**
     * These two tiles, and the tiles on the next line, launch the section activities from their
     * click listeners.
     */
    MaterialRippleLayout pharmacy, generic_medicine;
    MaterialRippleLayout pathology, blood_bank, hospitals, ask_to_expert, old_age_care, doctors_req, more, doctors_list, surgical_items;
    /**
     * more_item and more_more_items are the extra rows toggled by the More tile. popular_layout
     * stays hidden until a non-empty medicine list arrives. Each no_* container wraps one section
     * and is shown or hidden by both the status flags and the list results. no_service is shown
     * when the all_services flag is not "true".
     */
    LinearLayout more_item, more_more_items, popular_layout, no_medicine, no_pathology, no_doctor, no_hospital, no_blood_bank,no_generic,no_surgical,no_service;
    ViewPager viewPager;
    /**
     * pharmacyShimmer stands in for the slider and is removed on every slider outcome.
     * popular_shimmer is removed only when the medicine list comes back non-empty.
     */
    ShimmerFrameLayout pharmacyShimmer, popular_shimmer;
    CircleIndicator indicator;
    /**
     * Created anew in each onCreateView and kept here so onDestroyView can cancel the instance
     * that belongs to the current view.
     */
    Timer timer;
    ScrollView scrollView;
    /**
     * hospital_text is hidden or shown together with the hospital list depending on whether that
     * list is empty.
     */
    TextView hospital_text, text_more;
    ImageView ic_more;
    /**
     * Rebuilt on every expanding tap of More, once for each of the two rows.
     */
    TransitionSet set;
    /**
     * Three separate PopularAdapter instances back the medicine, generic and surgical lists, all
     * of which hold ProductModel items.
     */
    PopularAdapter pharmacyAdapter, pharmacyAdapter1,pharmacyAdapter2;
    /**
     * The pathology, doctor, hospital and blood bank adapters all take lists of PathologyModel,
     * built from differently shaped responses.
     */
    PopularPathologyAdapter pathologyAdapter;
    PopularDoctorAdapter doctorsAdapter;
    PopularHospitalAdapter hospitalAdapter;
    PopularBloodBankAdapter bloodBankAdapter;
    SliderAdapter sliderAdapter;
    /**
     * limit is the number of slider pictures and currentPage the next page the timer will show.
     * moreState tracks the More toggle: 1 while the extra rows are hidden, 2 while they are shown.
     */
    int limit = 0;
    int currentPage = 0;
    /**
     * Holds the slider_pic strings from the slider response in response order. Its size becomes
     * limit.
     */
    ArrayList<String> arrayList2 = new ArrayList<>();
    int moreState = 1;
    /**
     * arrayList holds popular medicines, arrayList6 generic products and arrayList7 surgical
     * products. Each is cleared just before its request is enqueued.
     */
    ArrayList<ProductModel> arrayList = new ArrayList<>();
    ArrayList<ProductModel> arrayList6 = new ArrayList<>();
    ArrayList<ProductModel> arrayList7 = new ArrayList<>();
    /**
     * arrayList1 holds pathology labs, arrayList3 doctors, arrayList4 hospitals and arrayList5
     * blood banks. Only entries whose own "status" reads "true" are added.
     */
    ArrayList<PathologyModel> arrayList1 = new ArrayList<>();
    ArrayList<PathologyModel> arrayList3 = new ArrayList<>();
    ArrayList<PathologyModel> arrayList4 = new ArrayList<>();
    ArrayList<PathologyModel> arrayList5 = new ArrayList<>();
    /**
     * Each flag starts as an empty string, so every equalsIgnoreCase("true") test on it is false
     * until getServicesStatus stores the server's value. A gated tile tapped before that response
     * opens ServiceStatus, and a list response that arrives first hides its section until the
     * status response shows it.
     */
    String all_services_status = "",blood_bank_status = "",doctor_list_status = "",doc_req_status = "",generic_status = "",hospital_status = "",pathology_status = "",
            pharmacy_status = "",surgical_status = "",old_age_status = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        medicine = view.findViewById(R.id.medicine);
        pathology1 = view.findViewById(R.id.pathology1);
        doctor = view.findViewById(R.id.doctor);
        hospital = view.findViewById(R.id.hospital);
        blood_bank1 = view.findViewById(R.id.blood_bank1);
        surgical = view.findViewById(R.id.surgical);
        pharmacy = view.findViewById(R.id.pharmacy);
        // generic is the RecyclerView for generic products. The generic_medicine tile is looked up
        // separately below.
        generic = view.findViewById(R.id.generic);
        viewPager = view.findViewById(R.id.viewPager);
        indicator = view.findViewById(R.id.indicator);
        hospital_text = view.findViewById(R.id.hospital_text);

        pathology = view.findViewById(R.id.pathology);
        blood_bank = view.findViewById(R.id.blood_bank);
        popular_layout = view.findViewById(R.id.popular_layout);
        ic_more = view.findViewById(R.id.ic_more);
        hospitals = view.findViewById(R.id.hospitals);
        scrollView = view.findViewById(R.id.scroll);
        ask_to_expert = view.findViewById(R.id.ask_expert);
        text_more = view.findViewById(R.id.more_text);
        more_item = view.findViewById(R.id.more_item);
        more_more_items = view.findViewById(R.id.more_more_item);
        old_age_care = view.findViewById(R.id.old_age_care);
        doctors_req = view.findViewById(R.id.requirement);
        pharmacyShimmer = view.findViewById(R.id.pharmacy_shimmer);
        popular_shimmer = view.findViewById(R.id.popular_shimmer);
        more = view.findViewById(R.id.more);
        generic_medicine = view.findViewById(R.id.generic_medicine);
        doctors_list = view.findViewById(R.id.doctors);
        surgical_items = view.findViewById(R.id.surgical_items);

        // Sets the starting state. The extra rows begin hidden, which matches moreState 1 and the
        // listener's visible false. The slider and popular area stay hidden until their responses,
        // and the shimmers animate meanwhile.
        more_item.setVisibility(View.GONE);
        more_more_items.setVisibility(View.GONE);
        indicator.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        popular_layout.setVisibility(View.GONE);
        pharmacyShimmer.startShimmerAnimation();
        popular_shimmer.startShimmerAnimation();

        // The no_* containers are not set here. Until the status and list responses arrive, they
        // keep whatever visibility the layout gives them.
        no_medicine = view.findViewById(R.id.no_medicine);
        no_pathology = view.findViewById(R.id.no_pathology);
        no_doctor = view.findViewById(R.id.no_doc);
        no_hospital = view.findViewById(R.id.no_hospital);
        no_blood_bank = view.findViewById(R.id.no_blood_bank);
        no_generic = view.findViewById(R.id.no_generic);
        no_surgical = view.findViewById(R.id.no_surgical);
        no_service = view.findViewById(R.id.no_service);

        // Advances the slider one page per tick and wraps back to the first page
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // Shows the page chosen on the previous tick with a smooth scroll, then advances
                // currentPage for the next one.
                viewPager.setCurrentItem(currentPage, true);
                // currentPage runs from 0 up to limit - 1 before wrapping. With three slider
                // pictures limit is 3, so the ticks request pages 0, 1, 2 and then 0 again. Until
                // the slider response is handled, limit is 0 and every tick requests page 0.
                if (currentPage >= limit - 1) {
                    currentPage = 0;
                } else {
                    currentPage++;
                }
            }
        };
        // A fresh Timer per view. Its thread keeps firing until cancel is called in onDestroyView.
        timer = new Timer();

        // The TimerTask runs on the Timer's own background thread. It therefore never touches the
        // ViewPager itself; it posts Update to the handler created above on the main thread. The
        // first tick comes after 5 seconds, then one every 6 seconds until onDestroyView cancels it.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 5000, 6000);

        // Each RecyclerView gets its own LayoutManager, because one LayoutManager instance cannot
        // be attached to two RecyclerViews. HORIZONTAL with reverseLayout false lays the items out
        // left to right. setHasFixedSize tells the RecyclerView that adapter changes do not change
        // its own size. setFocusable(false) keeps it from taking focus.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        medicine.setLayoutManager(layoutManager);
        medicine.setHasFixedSize(true);
        medicine.setFocusable(false);

        // Same horizontal setup for the pathology list, and in the blocks below for doctor,
        // hospital, blood bank, generic and surgical.
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        pathology1.setLayoutManager(layoutManager2);
        pathology1.setHasFixedSize(true);
        pathology1.setFocusable(false);

        LinearLayoutManager layoutManager3 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        doctor.setLayoutManager(layoutManager3);
        doctor.setHasFixedSize(true);
        doctor.setFocusable(false);

        LinearLayoutManager layoutManager4 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        hospital.setLayoutManager(layoutManager4);
        hospital.setHasFixedSize(true);
        hospital.setFocusable(false);

        LinearLayoutManager layoutManager5 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        blood_bank1.setLayoutManager(layoutManager5);
        blood_bank1.setHasFixedSize(true);
        blood_bank1.setFocusable(false);

        LinearLayoutManager layoutManager6 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        generic.setLayoutManager(layoutManager6);
        generic.setHasFixedSize(true);
        generic.setFocusable(false);

        LinearLayoutManager layoutManager7 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        surgical.setLayoutManager(layoutManager7);
        surgical.setHasFixedSize(true);
        surgical.setFocusable(false);

        // All requests below are enqueued at once and answer in any order. The service flags and
        // the popular lists both set the same section containers, and a popular list shows its
        // section only while its service flag reads "true", so a disabled service stays hidden.
        getServicesStatus();

        // Emptied before the request so that, on a new view, the list holds only pictures from
        // this response and not ones left from an earlier view.
        arrayList2.clear();
        // A GetDataService proxy is created from the shared Retrofit instance for each request in
        // this file.
        GetDataService getData = ProductInstance.getRetrofit().create(GetDataService.class);
        // enqueue returns immediately. On Android, Retrofit delivers these callbacks on the main
        // thread, which is why they can change views directly.
        getData.slider().enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {

                try {
                    // The Gson body is written back to text and re-parsed with org.json. A null
                    // body serialises as "null", which is not a JSON array, so parsing throws. The
                    // catch then removes the shimmer and leaves the slider hidden. The expected
                    // shape is an array whose first object has "success" equal to "success" and a
                    // "res" array.
                    JSONArray jsonArray1 = new JSONArray(new Gson().toJson(response.body()));
                    // getJSONObject(0) throws on an empty outer array, and the catch then only
                    // removes the shimmer.
                    JSONObject jsonObject1 = jsonArray1.getJSONObject(0);

                    // If "success" holds anything else, the loop is skipped but the code after
                    // this block still runs. limit becomes 0, an empty adapter is attached, the
                    // pager and indicator become visible with no pages, and the shimmer is
                    // removed.
                    if (jsonObject1.getString("success").equals("success")) {
                        JSONArray jsonArray = jsonObject1.getJSONArray("res");

                        // "res" is an array of arrays. Every inner object contributes one
                        // slider_pic, flattened in order. For example, res [[a, b], [c]] yields
                        // the pictures a, b and c and sets limit to 3.
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONArray jsonArray2 = jsonArray.getJSONArray(i);

                            for (int k = 0; k < jsonArray2.length(); k++) {
                                JSONObject jsonObject = jsonArray2.getJSONObject(k);

                                // A missing "slider_pic" key throws. Collection then stops, none
                                // of the pictures is shown, and the catch removes only the
                                // shimmer.
                                String StrTag = jsonObject.getString("slider_pic");
                                arrayList2.add(StrTag);
                            }
                        }
                    }

                    // From here on, Update cycles through 0 to limit - 1. Both run on the main
                    // thread, so no locking is needed between them.
                    limit = arrayList2.size();
                    sliderAdapter = new SliderAdapter(getActivity(), arrayList2);
                    viewPager.setVisibility(View.VISIBLE);
                    indicator.setVisibility(View.VISIBLE);
                    viewPager.setAdapter(sliderAdapter);
                    indicator.setViewPager(viewPager);
                    pharmacyShimmer.stopShimmerAnimation();
                    pharmacyShimmer.setVisibility(View.GONE);
                    sliderAdapter.notifyDataSetChanged();
                    // The gap between pages comes from a dimension resource, converted to whole
                    // pixels.
                    viewPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.viewpager_margin));
                    // Keeps up to limit pages on each side of the current page, so with four
                    // pictures every page stays created while the timer cycles. A value below 1,
                    // as with an empty list, is raised to 1 by ViewPager.
                    viewPager.setOffscreenPageLimit(limit);

                } catch (Exception e) {
                    // Any parse error ends here. Only the slider shimmer is removed, and the
                    // slider and indicator stay hidden.
                    pharmacyShimmer.stopShimmerAnimation();
                    pharmacyShimmer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                pharmacyShimmer.stopShimmerAnimation();
                pharmacyShimmer.setVisibility(View.GONE);
            }
        });

        more.setOnClickListener(new View.OnClickListener() {
            // One flag per listener instance. It starts false and is flipped on every tap, in step
            // with moreState.
            boolean visible;

            @Override
            public void onClick(View v) {
                // Begins an automatic transition on both rows so the visibility changes made
                // during this tap are animated rather than applied in one jump.
                TransitionManager.beginDelayedTransition(more_item);
                TransitionManager.beginDelayedTransition(more_more_items);
                visible = !visible;

                more_item.setVisibility(visible ? View.VISIBLE : View.GONE);
                more_more_items.setVisibility(visible ? View.VISIBLE : View.GONE);

                // visible and moreState flip together on every tap, so this branch always runs with
                // visible true. The first tap shows both rows and switches the label to "Less".
                // The next tap takes the else branch, which hides both rows and restores "More".
                if (moreState == 1) {
                    // A Fade is built with an interpolator chosen by visible. With visible true,
                    // LinearOutSlowIn is picked, which starts quickly and eases out as the row
                    // appears.
                    set = new TransitionSet().addTransition(new Fade())
                            .setInterpolator(visible ? new LinearOutSlowInInterpolator()
                                    : new FastOutLinearInInterpolator());

                    // Starting a second delayed transition on the same row replaces the automatic
                    // one begun at the top of the tap with this fade.
                    TransitionManager.beginDelayedTransition(more_item, set);

                    more_item.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);

                    // A separate set is built for the second row. The set field is overwritten, so
                    // it ends up holding only the last one.
                    set = new TransitionSet().addTransition(new Fade())
                            .setInterpolator(visible ? new LinearOutSlowInInterpolator()
                                    : new FastOutLinearInInterpolator());

                    TransitionManager.beginDelayedTransition(more_more_items, set);

                    more_more_items.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);

                    // The label and icon now advertise the next action, collapsing.
                    text_more.setText("Less");
                    ic_more.setImageResource(R.drawable.less);

                    // Goes from 1 to 2, so the next tap takes the collapse branch.
                    moreState++;
                } else {
                    // The collapse hides both rows with GONE, so they take no space. It uses only
                    // the automatic transition begun at the top of the tap.
                    more_item.setVisibility(View.GONE);
                    more_more_items.setVisibility(View.GONE);
                    text_more.setText("More");
                    ic_more.setImageResource(R.drawable.more);
                    // Goes from 2 back to 1, ready for the next expand.
                    moreState--;
                }
            }
        });

        // The tap passes the gate only when both all_services_status and pharmacy_status read
        // "true", in any letter case. For example, "TRUE" and "true" opens Pharmacy, while "true"
        // and "false" opens ServiceStatus. Finishing the host activity in that case removes it
        // from the back stack.
        pharmacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(all_services_status.equalsIgnoreCase("true") && pharmacy_status.equalsIgnoreCase("true")) {
                    startActivity(new Intent(getActivity(), Pharmacy.class));
                }else {
                    startActivity(new Intent(getActivity(), ServiceStatus.class));
                    getActivity().finish();
                }
            }
        });

        // Same gate as the pharmacy tile, checked against pathology_status.
        pathology.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(all_services_status.equalsIgnoreCase("true") && pathology_status.equalsIgnoreCase("true")) {
                    startActivity(new Intent(getActivity(), PathologyAndDiagnostics.class));
                }else {
                    startActivity(new Intent(getActivity(), ServiceStatus.class));
                    getActivity().finish();
                }
            }
        });

        // Same gate, checked against blood_bank_status.
        blood_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(all_services_status.equalsIgnoreCase("true") && blood_bank_status.equalsIgnoreCase("true")) {
                    startActivity(new Intent(getActivity(), BloodBank.class));
                }else {
                    startActivity(new Intent(getActivity(), ServiceStatus.class));
                    getActivity().finish();
                }
            }
        });

        // Same gate, checked against hospital_status.
        hospitals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(all_services_status.equalsIgnoreCase("true") && hospital_status.equalsIgnoreCase("true")) {
                    startActivity(new Intent(getActivity(), Hospitals.class));
                }else {
                    startActivity(new Intent(getActivity(), ServiceStatus.class));
                    getActivity().finish();
                }
            }
        });

        // This tile has no status check and always opens AskToExperts.
        ask_to_expert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AskToExperts.class));
            }
        });

        doctors_req.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Two checks in order. The stored user's doctor value must read "true" before the
                // service gate on doc_req_status is tried at all. Any other user gets the dialog
                // below, whatever the flags say.
                if(SharedPrefManager.getInstance(getActivity()).getUser().getDoctor().equalsIgnoreCase("true")) {
                    if(all_services_status.equalsIgnoreCase("true") && doc_req_status.equalsIgnoreCase("true")) {
                        startActivity(new Intent(getActivity(), DoctorsRequirement.class));
                    }else {
                        startActivity(new Intent(getActivity(), ServiceStatus.class));
                        getActivity().finish();
                    }
                }else {
                    try {
                        // The dialog is created empty and given its custom view later. It is held
                        // in a final local so the button's listener can dismiss it.
                        final AlertDialog dialogBuilder = new AlertDialog.Builder(view.getContext()).create();
                        LayoutInflater inflater = LayoutInflater.from(view.getContext());
                        // Inflated with a null parent because the dialog supplies the container
                        // once setView is called.
                        View dialogView = inflater.inflate(R.layout.not_doc_dialog, null);

                        // The view with id yes closes the dialog, and it is the dialog's only
                        // wired action.
                        TextView textView = dialogView.findViewById(R.id.yes);

                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialogBuilder.dismiss();
                            }
                        });

                        dialogBuilder.setView(dialogView);
                        dialogBuilder.show();
                    } catch (Exception e) {

                    }
                }
            }
        });

        // Same gate as the pharmacy tile, checked against generic_status.
        generic_medicine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(all_services_status.equalsIgnoreCase("true") && generic_status.equalsIgnoreCase("true")) {
                    startActivity(new Intent(getActivity(), GenericMedicine.class));
                }else {
                    startActivity(new Intent(getActivity(), ServiceStatus.class));
                    getActivity().finish();
                }
            }
        });

        // Same gate, checked against doctor_list_status, and it opens DoctorSpecialization.
        doctors_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(all_services_status.equalsIgnoreCase("true") && doctor_list_status.equalsIgnoreCase("true")) {
                    startActivity(new Intent(getActivity(), DoctorSpecialization.class));
                }else {
                    startActivity(new Intent(getActivity(), ServiceStatus.class));
                    getActivity().finish();
                }
            }
        });

        // Same gate, checked against surgical_status.
        surgical_items.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(all_services_status.equalsIgnoreCase("true") && surgical_status.equalsIgnoreCase("true")) {
                    startActivity(new Intent(getActivity(), SurgicalItems.class));
                }else {
                    startActivity(new Intent(getActivity(), ServiceStatus.class));
                    getActivity().finish();
                }
            }
        });

        // Like Ask to Experts, this tile is not gated and always opens OldAgeCareActivity.
        old_age_care.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), OldAgeCareActivity.class));
            }
        });

        // Popular medicines. This is the only list whose result also controls popular_layout and
        // popular_shimmer.
        arrayList.clear();
        GetDataService getData44 = ProductInstance.getRetrofit().create(GetDataService.class);
        getData44.popularMedicine().enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                // A null activity means the fragment was detached before the response arrived.
                // Returning early avoids touching views and making a Toast with no context.
                if (getActivity() == null) return;

                try {
                    // The same Gson-to-org.json round trip as the slider. The body must be an
                    // array whose first object has "success" and "res".
                    JSONArray jsonArray1 = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsonObject1 = jsonArray1.getJSONObject(0);

                    // Any other "success" value leaves everything as it was, including the running
                    // popular_shimmer.
                    if (jsonObject1.getString("success").equals("success")) {
                        JSONArray jsonArray = jsonObject1.getJSONArray("res");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // Every key is read with getString, so one missing key throws on that
                            // item. The catch then shows the message, no adapter is set, and the
                            // items already added stay in arrayList but are never shown. The final
                            // argument tags each item as "Pharmacy".
                            ProductModel productModel = new ProductModel(jsonObject.getString("ProductId"),
                                    jsonObject.getString("ProductName"), jsonObject.getString("ProductTitle"),
                                    jsonObject.getString("Manufacturing"), jsonObject.getString("Image1"),
                                    jsonObject.getString("Discount"), jsonObject.getString("Mrp"),
                                    jsonObject.getString("Price"), jsonObject.getString("Category"),
                                    jsonObject.getString("Subcategory"), jsonObject.getString("Rating"),
                                    jsonObject.getString("Users"), jsonObject.getString("Avaliability"),
                                    jsonObject.getString("Unit"), jsonObject.getString("UnitDescription"),
                                    jsonObject.getString("Description"), "Pharmacy");

                            arrayList.add(productModel);
                        }

                        if(arrayList.size() == 0){
                            // no_medicine wraps the medicine section. It is hidden when the list
                            // comes back empty and shown once the adapter is set, if the Pharmacy
                            // row in getServicesStatus reads "true". That row also sets it.
                            no_medicine.setVisibility(View.GONE);
                        }else {
                            // A new adapter is built each time this callback runs, over the list
                            // filled above.
                            pharmacyAdapter = new PopularAdapter(getActivity(), arrayList);
                            medicine.setAdapter(pharmacyAdapter);
                            // Only this callback hides popular_shimmer and shows popular_layout.
                            // If the medicine list is empty, unsuccessful or fails, both keep the
                            // state set at the start even when the other lists load.
                            popular_shimmer.setVisibility(View.GONE);
                            popular_layout.setVisibility(View.VISIBLE);
                            // The result is the same whichever response arrives first. If the list
                            // comes first while pharmacy_status is still "", the container is
                            // hidden, and a later "true" status shows it. If the status comes
                            // first, its value is applied here.
                            no_medicine.setVisibility(pharmacy_status.equalsIgnoreCase("true") ? View.VISIBLE : View.GONE);
                            popular_shimmer.stopShimmerAnimation();
                            pharmacyAdapter.notifyDataSetChanged();
                        }
                    }

                } catch (Exception e) {
                    // String.valueOf turns a null exception message into the text "null", so the
                    // Toast always has something to show.
                    Toast.makeText(getActivity(), String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                if (getActivity() == null) return;
                // Called on a network or conversion failure. The section keeps its current
                // visibility, and only the message is shown.
                Toast.makeText(getActivity(), String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show();
            }
        });

        // Popular pathology labs, parsed into PathologyModel.
        arrayList1.clear();
        GetDataService getData6 = ProductInstance.getRetrofit().create(GetDataService.class);
        getData6.popularPathology().enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if (getActivity() == null) return;

                try {
                    JSONArray jsonArray1 = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsonObject1 = jsonArray1.getJSONObject(0);

                    if (jsonObject1.getString("success").equals("success")) {
                        JSONArray jsonArray = jsonObject1.getJSONArray("res");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // Labs carry no fees, experience or degree, so the last three fields
                            // are empty strings.
                            PathologyModel pathologyModel = new PathologyModel(jsonObject.getString("id"),
                                    jsonObject.getString("name"), jsonObject.getString("email"),
                                    jsonObject.getString("mobile"), jsonObject.getString("users_review"),
                                    jsonObject.getString("rating"), jsonObject.getString("open_status"),
                                    jsonObject.getString("address"),  jsonObject.getString("about"),
                                    jsonObject.getString("image"), jsonObject.getString("on_time"),
                                    jsonObject.getString("off_time"), jsonObject.getString("days"),
                                    "","","");

                            // The model is built before this check, so every key must exist even
                            // on entries that are filtered out. For example, with five entries of
                            // which two have status "false", three are shown. If all five are
                            // "false", the section is hidden.
                            if(jsonObject.getString("status").equals("true")) {
                                arrayList1.add(pathologyModel);
                            }
                        }

                        if(arrayList1.size() == 0){
                            no_pathology.setVisibility(View.GONE);
                        }else {
                            pathologyAdapter = new PopularPathologyAdapter(getActivity(), arrayList1);
                            pathology1.setAdapter(pathologyAdapter);
                            // Shown only while pathology_status reads "true". As with medicine,
                            // the status response can show the container later.
                            no_pathology.setVisibility(pathology_status.equalsIgnoreCase("true") ? View.VISIBLE : View.GONE);
                            pathologyAdapter.notifyDataSetChanged();
                        }
                    }

                } catch (Exception e) {
                    Toast.makeText(getActivity(), String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show();
            }
        });

        // Popular doctors, stored as PathologyModel with fees, experience and degree filled in.
        arrayList3.clear();
        GetDataService getData7 = ProductInstance.getRetrofit().create(GetDataService.class);
        getData7.popularDoctor().enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if (getActivity() == null) return;

                try {
                    JSONArray jsonArray1 = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsonObject1 = jsonArray1.getJSONObject(0);

                    if (jsonObject1.getString("success").equals("success")) {
                        JSONArray jsonArray = jsonObject1.getJSONArray("res");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // Unlike the pathology response, each doctor entry must also have
                            // "fees", "experience" and "degree" keys, or the whole list fails to
                            // parse.
                            PathologyModel pathologyModel = new PathologyModel(jsonObject.getString("id"),
                                    jsonObject.getString("name"), jsonObject.getString("email"),
                                    jsonObject.getString("mobile"), jsonObject.getString("users_review"),
                                    jsonObject.getString("rating"), jsonObject.getString("open_status"),
                                    jsonObject.getString("address"), jsonObject.getString("about"),
                                    jsonObject.getString("image"), jsonObject.getString("on_time"),
                                    jsonObject.getString("off_time"), jsonObject.getString("days"),
                                    jsonObject.getString("fees"),jsonObject.getString("experience"),jsonObject.getString("degree"));

                            if(jsonObject.getString("status").equals("true")) {
                                arrayList3.add(pathologyModel);
                            }
                        }

                        if(arrayList3.size() == 0){
                            no_doctor.setVisibility(View.GONE);
                        }else {
                            doctorsAdapter = new PopularDoctorAdapter(getActivity(), arrayList3);
                            doctor.setAdapter(doctorsAdapter);
                            // Doctors are gated by doctor_list_status, the same flag the doctors
                            // tile checks.
                            no_doctor.setVisibility(doctor_list_status.equalsIgnoreCase("true") ? View.VISIBLE : View.GONE);
                            doctorsAdapter.notifyDataSetChanged();
                        }
                    }

                } catch (Exception e) {
                    Toast.makeText(getActivity(), String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show();
            }
        });

        // Popular hospitals, which read "fees" but leave experience and degree empty.
        arrayList4.clear();
        GetDataService getData8 = ProductInstance.getRetrofit().create(GetDataService.class);
        getData8.popularHospital().enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if (getActivity() == null) return;

                try {
                    JSONArray jsonArray1 = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsonObject1 = jsonArray1.getJSONObject(0);

                    if (jsonObject1.getString("success").equals("success")) {
                        JSONArray jsonArray = jsonObject1.getJSONArray("res");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            PathologyModel pathologyModel = new PathologyModel(jsonObject.getString("id"),
                                    jsonObject.getString("name"), jsonObject.getString("email"),
                                    jsonObject.getString("mobile"), jsonObject.getString("users_review"),
                                    jsonObject.getString("rating"), jsonObject.getString("open_status"),
                                    jsonObject.getString("address"), jsonObject.getString("about"),
                                    jsonObject.getString("image"), jsonObject.getString("on_time"),
                                    jsonObject.getString("off_time"), jsonObject.getString("days"),jsonObject.getString("fees"),
                                    "","");

                            if(jsonObject.getString("status").equals("true")) {
                                arrayList4.add(pathologyModel);
                            }
                        }

                        // An empty result hides hospital_text together with the section container.
                        if(arrayList4.size() == 0){
                            no_hospital.setVisibility(View.GONE);
                            hospital_text.setVisibility(View.GONE);
                        }else {
                            hospitalAdapter = new PopularHospitalAdapter(getActivity(), arrayList4);
                            hospital.setAdapter(hospitalAdapter);
                            no_hospital.setVisibility(hospital_status.equalsIgnoreCase("true") ? View.VISIBLE : View.GONE);
                            hospital_text.setVisibility(View.VISIBLE);
                            hospitalAdapter.notifyDataSetChanged();
                        }
                    }

                } catch (Exception e) {
                    Toast.makeText(getActivity(), String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show();
            }
        });

        // Popular blood banks, parsed with the same keys as pathology labs and with the same three
        // trailing empty strings.
        arrayList5.clear();
        GetDataService getData9 = ProductInstance.getRetrofit().create(GetDataService.class);
        getData9.popularBloodBank().enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if (getActivity() == null) return;

                try {
                    JSONArray jsonArray1 = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsonObject1 = jsonArray1.getJSONObject(0);

                    if (jsonObject1.getString("success").equals("success")) {
                        JSONArray jsonArray = jsonObject1.getJSONArray("res");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            PathologyModel pathologyModel = new PathologyModel(jsonObject.getString("id"),
                                    jsonObject.getString("name"), jsonObject.getString("email"),
                                    jsonObject.getString("mobile"), jsonObject.getString("users_review"),
                                    jsonObject.getString("rating"), jsonObject.getString("open_status"),
                                    jsonObject.getString("address"), jsonObject.getString("about"),
                                    jsonObject.getString("image"), jsonObject.getString("on_time"),
                                    jsonObject.getString("off_time"), jsonObject.getString("days"),
                                    "","","");

                            if(jsonObject.getString("status").equals("true")) {
                                arrayList5.add(pathologyModel);
                            }
                        }

                        if(arrayList5.size() == 0){
                            no_blood_bank.setVisibility(View.GONE);
                        }else {
                            bloodBankAdapter = new PopularBloodBankAdapter(getActivity(), arrayList5);
                            blood_bank1.setAdapter(bloodBankAdapter);
                            // Shown only while blood_bank_status reads "true".
                            no_blood_bank.setVisibility(blood_bank_status.equalsIgnoreCase("true") ? View.VISIBLE : View.GONE);
                            bloodBankAdapter.notifyDataSetChanged();
                        }
                    }

                } catch (Exception e) {
                    Toast.makeText(getActivity(), String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show();
            }
        });

        // Popular generic products, parsed with the same keys as medicines and tagged "Generic".
        arrayList6.clear();
        GetDataService getData66 = ProductInstance.getRetrofit().create(GetDataService.class);
        getData66.popularGeneric().enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if (getActivity() == null) return;

                try {
                    JSONArray jsonArray1 = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsonObject1 = jsonArray1.getJSONObject(0);

                    if (jsonObject1.getString("success").equals("success")) {
                        JSONArray jsonArray = jsonObject1.getJSONArray("res");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            ProductModel productModel = new ProductModel(jsonObject.getString("ProductId"),
                                    jsonObject.getString("ProductName"), jsonObject.getString("ProductTitle"),
                                    jsonObject.getString("Manufacturing"), jsonObject.getString("Image1"),
                                    jsonObject.getString("Discount"), jsonObject.getString("Mrp"),
                                    jsonObject.getString("Price"), jsonObject.getString("Category"),
                                    jsonObject.getString("Subcategory"), jsonObject.getString("Rating"),
                                    jsonObject.getString("Users"), jsonObject.getString("Avaliability"),
                                    jsonObject.getString("Unit"), jsonObject.getString("UnitDescription"),
                                    jsonObject.getString("Description"), "Generic");

                            arrayList6.add(productModel);
                        }

                        if(arrayList6.size() == 0){
                            no_generic.setVisibility(View.GONE);
                        }else {
                            pharmacyAdapter1 = new PopularAdapter(getActivity(), arrayList6);
                            generic.setAdapter(pharmacyAdapter1);
                            // Shown only while generic_status reads "true".
                            no_generic.setVisibility(generic_status.equalsIgnoreCase("true") ? View.VISIBLE : View.GONE);
                            pharmacyAdapter1.notifyDataSetChanged();
                        }
                    }

                } catch (Exception e) {
                    Toast.makeText(getActivity(), String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show();
            }
        });

        // Popular surgical products, parsed with the same keys as medicines and tagged "Surgical".
        arrayList7.clear();
        GetDataService getData67 = ProductInstance.getRetrofit().create(GetDataService.class);
        getData67.popularSurgical().enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if (getActivity() == null) return;

                try {
                    JSONArray jsonArray1 = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsonObject1 = jsonArray1.getJSONObject(0);

                    if (jsonObject1.getString("success").equals("success")) {
                        JSONArray jsonArray = jsonObject1.getJSONArray("res");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            ProductModel productModel = new ProductModel(jsonObject.getString("ProductId"),
                                    jsonObject.getString("ProductName"), jsonObject.getString("ProductTitle"),
                                    jsonObject.getString("Manufacturing"), jsonObject.getString("Image1"),
                                    jsonObject.getString("Discount"), jsonObject.getString("Mrp"),
                                    jsonObject.getString("Price"), jsonObject.getString("Category"),
                                    jsonObject.getString("Subcategory"), jsonObject.getString("Rating"),
                                    jsonObject.getString("Users"), jsonObject.getString("Avaliability"),
                                    jsonObject.getString("Unit"), jsonObject.getString("UnitDescription"),
                                    jsonObject.getString("Description"), "Surgical");

                            arrayList7.add(productModel);
                        }

                        if(arrayList7.size() == 0){
                            no_surgical.setVisibility(View.GONE);
                        }else {
                            pharmacyAdapter2 = new PopularAdapter(getActivity(), arrayList7);
                            surgical.setAdapter(pharmacyAdapter2);
                            // Shown only while surgical_status reads "true".
                            no_surgical.setVisibility(surgical_status.equalsIgnoreCase("true") ? View.VISIBLE : View.GONE);
                            pharmacyAdapter2.notifyDataSetChanged();
                        }
                    }

                } catch (Exception e) {
                    Toast.makeText(getActivity(), String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show();
            }
        });

        // Returned before any request has answered. The callbacks above fill this view later.
        return view;
    }

    /**
     * One request returns rows of "services" and "status". Each matching row, compared without
     * regard to letter case, stores its raw status string in a field, and for most services it
     * also shows or hides that section's container. A service with no row keeps its "" flag, so
     * its tile opens ServiceStatus and its list, when it arrives, is hidden.
     */
    private void getServicesStatus() {
        GetDataService getData4444 = ProductInstance.getRetrofit().create(GetDataService.class);
        getData4444.getServices().enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if (getActivity() == null) return;

                try {
                    JSONArray jsonArray1 = new JSONArray(new Gson().toJson(response.body()));
                    JSONObject jsonObject1 = jsonArray1.getJSONObject(0);

                    if (jsonObject1.getString("success").equals("success")) {
                        JSONArray jsonArray = jsonObject1.getJSONArray("res");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            // The all_services row controls only the no_service container. The
                            // section containers are set by their own rows, and all_services is
                            // applied in the tile gates instead.
                            if(jsonObject.getString("services").equalsIgnoreCase("all_services")){
                                all_services_status = jsonObject.getString("status");
                                if(all_services_status.equalsIgnoreCase("true")) {
                                    no_service.setVisibility(View.GONE);
                                }else {
                                    no_service.setVisibility(View.VISIBLE);
                                }
                            }
                            // For each listed section, an enabled service shows its container and
                            // a disabled one hides it. A later popular-list response shows it only
                            // while this status reads "true".
                            if(jsonObject.getString("services").equalsIgnoreCase("Blood_Bank")){
                                // A "true" status shows the blood bank container even before its
                                // list response arrives. If that list later comes back empty, it
                                // hides the container again.
                                blood_bank_status = jsonObject.getString("status");
                                if(blood_bank_status.equalsIgnoreCase("true")) {
                                    no_blood_bank.setVisibility(View.VISIBLE);
                                }else {
                                    no_blood_bank.setVisibility(View.GONE);
                                }
                            }
                            if(jsonObject.getString("services").equalsIgnoreCase("Doctor_List")){
                                doctor_list_status = jsonObject.getString("status");
                                if(doctor_list_status.equalsIgnoreCase("true")) {
                                    no_doctor.setVisibility(View.VISIBLE);
                                }else {
                                    no_doctor.setVisibility(View.GONE);
                                }
                            }
                            // Doctor_Requirements has no container on this screen. Its flag is
                            // read only by the requirement tile's gate.
                            if(jsonObject.getString("services").equalsIgnoreCase("Doctor_Requirements")){
                                doc_req_status = jsonObject.getString("status");
                            }
                            if(jsonObject.getString("services").equalsIgnoreCase("Generic")){
                                generic_status = jsonObject.getString("status");
                                if(generic_status.equalsIgnoreCase("true")) {
                                    no_generic.setVisibility(View.VISIBLE);
                                }else {
                                    no_generic.setVisibility(View.GONE);
                                }
                            }
                            if(jsonObject.getString("services").equalsIgnoreCase("Hospitals")){
                                hospital_status = jsonObject.getString("status");
                                if(hospital_status.equalsIgnoreCase("true")) {
                                    no_hospital.setVisibility(View.VISIBLE);
                                }else {
                                    no_hospital.setVisibility(View.GONE);
                                }
                            }
                            if(jsonObject.getString("services").equalsIgnoreCase("Pathology")){
                                pathology_status = jsonObject.getString("status");
                                if(pathology_status.equalsIgnoreCase("true")) {
                                    no_pathology.setVisibility(View.VISIBLE);
                                }else {
                                    no_pathology.setVisibility(View.GONE);
                                }
                            }
                            // Here Pharmacy controls no_medicine, the container around the
                            // medicine list, while popular_layout depends only on the medicine
                            // response.
                            if(jsonObject.getString("services").equalsIgnoreCase("Pharmacy")){
                                pharmacy_status = jsonObject.getString("status");
                                if(pharmacy_status.equalsIgnoreCase("true")) {
                                    no_medicine.setVisibility(View.VISIBLE);
                                }else {
                                    no_medicine.setVisibility(View.GONE);
                                }
                            }
                            if(jsonObject.getString("services").equalsIgnoreCase("Surgical")){
                                surgical_status = jsonObject.getString("status");
                                if(surgical_status.equalsIgnoreCase("true")) {
                                    no_surgical.setVisibility(View.VISIBLE);
                                }else {
                                    no_surgical.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    // Rows processed before the exception keep their stored values. Services not
                    // yet reached keep "".
                    Toast.makeText(getActivity(), String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                if (getActivity() == null) return;
                // On failure every flag keeps its current value, "" on a fresh view, so the gated
                // tiles open ServiceStatus.
                Toast.makeText(getActivity(), String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // cancel stops any further ticks, and this Timer cannot be scheduled again. An Update
        // already posted to the handler may still run once after this.
        timer.cancel();
    }

    @Override
    public void onRefresh() {

    }
}
