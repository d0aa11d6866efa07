/*
 * Robolectric tests that launch the app's login, home and account screens, drive their views by id
 * or by menu title, and wait for backend replies before checking what each screen shows or which
 * activity it starts next. Small static helpers find the HomeFragment, a tab fragment or a menu
 * item so that tests here and in other test classes can reuse them. homeAnsweringLast and
 * leftBeforeAFailedReply use the inherited intercepted and answering hooks to hold back or fail
 * chosen replies. Most tests call logIn first, because MainActivity forwards a user who is not
 * logged in to Login. Row counts and texts come from the seed data the backend serves, and the
 * last test swaps in a Geocoder shadow.
 */
package digi.coders.atmpharmacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;


import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import digi.coders.atmpharmacy.activity.DoctorsRequirement;
import digi.coders.atmpharmacy.activity.GenericMedicine;
import digi.coders.atmpharmacy.activity.Login;
import digi.coders.atmpharmacy.activity.MainActivity;
import digi.coders.atmpharmacy.activity.ManageAddress;
import digi.coders.atmpharmacy.activity.MyAppointments;
import digi.coders.atmpharmacy.activity.MyBookings;
import digi.coders.atmpharmacy.activity.MyOrders;
import digi.coders.atmpharmacy.activity.MyPrescription;
import digi.coders.atmpharmacy.activity.MyReferrals;
import digi.coders.atmpharmacy.activity.Notifications;
import digi.coders.atmpharmacy.activity.OldAgeCareActivity;
import digi.coders.atmpharmacy.activity.PharmacyProductDetail;
import digi.coders.atmpharmacy.activity.Prescriptions;
import digi.coders.atmpharmacy.activity.ServiceStatus;
import digi.coders.atmpharmacy.fragments.BloodBankBookingFragment;
import digi.coders.atmpharmacy.fragments.DoctorAppointmentFragment;
import digi.coders.atmpharmacy.fragments.HomeFragment;
import digi.coders.atmpharmacy.fragments.HospitalAppointmentFragment;
import digi.coders.atmpharmacy.fragments.PathologyBookingFragment;
import digi.coders.atmpharmacy.helper.FunctionClass;
import digi.coders.atmpharmacy.helper.SharedPrefManager;

/** Login, the home screen, its menu and the user's own screens, against the stand-in backend. */
public class StartTest extends AppTest {

    /**
     * Sets the field's text directly, so no key events are sent, though text watchers on the field
     * still fire; a view of another type gives a ClassCastException.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Scans the fragments attached to MainActivity's support manager and returns the first
     * HomeFragment; a call also asserts that the home screen is shown.
     */
    static HomeFragment home(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) return (HomeFragment) f;
        }
        throw new AssertionError("no HomeFragment");
    }

    static RecyclerView list(MainActivity main, int id) {
        // getView() is null until the fragment has created its view, which gives a
        // NullPointerException here rather than an empty list; the id is looked up only inside the
        // fragment's layout.
        return home(main).getView().findViewById(id);
    }

    /** Opens the menu and taps the item with this title. */
    static void menu(MainActivity main, String title) {
        // The menu is a popup whose content is a ListView, and the application shadow keeps the
        // most recently shown popup, so the click on R.id.menu must come first or an older popup,
        // or none, is read.
        main.findViewById(R.id.menu).performClick();
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Items match on the adapter item's toString, so the title must be exactly equal,
            // including case; the first match wins.
            if (items.getAdapter().getItem(i).toString().equals(title)) {
                // Calls the list's item click listener with both position and id set to i and a
                // null view.
                items.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** The home screen with the reply whose URL holds this text handled after all the others. */
    static MainActivity homeAnsweringLast(String url) throws Exception {
        // Gate for the held reply; completeOnTimeout opens it by itself after 5 seconds, so a wait
        // that never sees exactly one pending request cannot block the held request forever.
        CompletableFuture<Void> hold = new CompletableFuture<Void>().completeOnTimeout(null, 5, TimeUnit.SECONDS);
        // One-element array so the lambda, which cannot assign a local variable, can hand the
        // launched activity back.
        MainActivity[] main = new MainActivity[1];
        intercepted(chain -> {
            // Only the request whose URL contains the text blocks on the gate; all others proceed
            // at once.
            if (chain.request().url().toString().contains(url)) hold.join();
            return chain.proceed(chain.request());
        }, () -> {
            logIn(false);
            main[0] = launch(MainActivity.class);
            // With every other request let through, the single request still pending is the held
            // one; releasing it only then makes its reply the last one handled.
            waitFor(() -> pending() == 1);
            hold.complete(null);
            // Waits for the released reply as well, so the returned activity has handled every
            // reply.
            waitFor(() -> pending() == 0);
        });
        return main[0];
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongPasswordThenOpensHome() {
        Login login = launch(Login.class);
        // With both fields empty only the mobile error is checked; the password error is checked
        // once a mobile number is entered.
        login.findViewById(R.id.login).performClick();
        assertEquals("Enter mobile number", ((EditText) login.findViewById(R.id.mobile)).getError().toString());
        type(login, R.id.mobile, "9876543210");
        login.findViewById(R.id.login).performClick();
        assertEquals("Enter password", ((EditText) login.findViewById(R.id.password)).getError().toString());
        // No activity has been started, so the validation stopped the login before any start.
        assertNull(next(login));

        type(login, R.id.password, "wrong");
        login.findViewById(R.id.login).performClick();
        // The refusal comes back asynchronously, so the test polls for the toast instead of
        // checking at once.
        waitFor(() -> "Wrong Password".equals(toast()));
        assertFalse(SharedPrefManager.getInstance(login).isLoggedIn());

        type(login, R.id.password, "rahul123");
        login.findViewById(R.id.login).performClick();
        // The screen finishes itself after a successful login; waiting for that covers the reply's
        // round trip.
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class, next(login));
        assertEquals("Rahul Verma", SharedPrefManager.getInstance(login).getUser().getName());
        // The doctor flag is stored as the string "false", not as a boolean.
        assertEquals("false", SharedPrefManager.getInstance(login).getUser().getDoctor());
        // the password is not kept in the preferences file
        assertFalse(login.getSharedPreferences("lifetimeshoppingincomesharedpref", Context.MODE_PRIVATE).getAll().containsValue("rahul123"));
    }

    @Test
    public void nextStartGoesHomeAndLogOutReturnsToLogin() {
        // Without a saved login, MainActivity forwards to Login as soon as it starts.
        assertEquals(Login.class, next(launch(MainActivity.class)));
        logIn(false);
        MainActivity main = launch(MainActivity.class);
        // With a saved login it starts nothing else, stays open and hosts the HomeFragment, which
        // home() asserts.
        assertNull(next(main));
        assertFalse(main.isFinishing());
        home(main);

        // Logging out finishes the home screen, starts Login and clears the saved login state.
        menu(main, "Log out");
        waitFor(main::isFinishing);
        assertEquals(Login.class, next(main));
        assertFalse(SharedPrefManager.getInstance(main).isLoggedIn());
    }

    @Test
    public void menuOpensTheUsersScreens() {
        logIn(false);
        MainActivity main = launch(MainActivity.class);
        // The two lists pair by index: the i-th title must open the i-th screen, so both must keep
        // the same order and length.
        List<String> titles = Arrays.asList("My Orders", "My Prescriptions", "Prescriptions", "My Appointments", "My Bookings", "My Referrals", "Manage Address", "Notifications");
        List<Class<?>> screens = Arrays.asList(MyOrders.class, MyPrescription.class, Prescriptions.class, MyAppointments.class, MyBookings.class, MyReferrals.class, ManageAddress.class, Notifications.class);
        for (int i = 0; i < titles.size(); i++) {
            menu(main, titles.get(i));
            // The title is the assertion message, so a failure names the menu item.
            assertEquals(titles.get(i), screens.get(i), next(main));
        }
    }

    @Test
    public void homeShowsSliderTilesAndPopularListsAndMoreToggles() {
        logIn(false);
        MainActivity main = launch(MainActivity.class);
        int[] lists = {R.id.medicine, R.id.generic, R.id.surgical, R.id.pathology1, R.id.doctor, R.id.hospital, R.id.blood_bank1};
        // Polls until each of the seven popular lists has a row and the slider adapter is set,
        // because these fill independently.
        waitFor(() -> {
            for (int id : lists) if (rows(list(main, id)) == 0) return false;
            return ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter() != null;
        });
        assertEquals(3, ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter().getCount());
        // the seed's third blood bank has status "false": the list leaves it out
        int[] expected = {6, 6, 6, 2, 4, 2, 2};
        for (int i = 0; i < lists.length; i++) assertEquals(expected[i], rows(list(main, lists[i])));
        assertEquals(View.VISIBLE, main.findViewById(R.id.popular_layout).getVisibility());
        String shown = texts(main.findViewById(R.id.scroll));
        // The expected text shows that texts() separates labels with newlines, so the four tiles
        // must appear adjacent and in this order; Old Age Care stays hidden until More is tapped.
        assertTrue(shown, shown.contains("Pharmacy\nDoctors\nHospitals\nMore"));
        assertFalse(shown.contains("Old Age Care"));

        // The first tap reveals more_more_item and relabels the toggle Less; the second hides
        // more_item and restores More.
        tap(main, R.id.more);
        assertEquals(View.VISIBLE, main.findViewById(R.id.more_more_item).getVisibility());
        assertEquals("Less", ((TextView) main.findViewById(R.id.more_text)).getText().toString());
        assertTrue(texts(main.findViewById(R.id.scroll)).contains("Generic Medicine\nSurgical Items\nAsk To Experts\nOld Age Care\nDoctors Requirement"));
        tap(main, R.id.more);
        assertEquals(View.GONE, main.findViewById(R.id.more_item).getVisibility());
        assertEquals("More", ((TextView) main.findViewById(R.id.more_text)).getText().toString());

        RecyclerView medicine = list(main, R.id.medicine);
        // Creates and binds the first card through the adapter directly, so the click does not
        // depend on the RecyclerView having laid out any child.
        RecyclerView.ViewHolder card = medicine.getAdapter().createViewHolder(medicine, 0);
        medicine.getAdapter().bindViewHolder(card, 0);
        card.itemView.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(PharmacyProductDetail.class, classOf(detail));
        // The card sets the static productModel before starting the detail screen, and the launch
        // below shows that product's name in medicine_name.
        assertEquals("Strepsils Honey Lemon", PharmacyProductDetail.productModel.getProduct_name());
        PharmacyProductDetail product = launch(PharmacyProductDetail.class, detail);
        assertEquals("Strepsils Honey Lemon", ((TextView) product.findViewById(R.id.medicine_name)).getText().toString());
    }

    /**
     * Counts live threads that carry java.util.Timer's default name prefix "Timer-"; cancelling a
     * Timer ends its thread, so the count falls again.
     */
    static long timerThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void homeLeftBeforeItsRepliesFailStopsItsSliderTimerAndDoesNotCrash() throws Exception {
        // The baseline is taken before the extra HomeFragment is added; the final wait times out
        // if that fragment's slider timer outlives its removal.
        MainActivity main = home(false);
        long timers = timerThreads();
        leftBeforeAFailedReply(main, new HomeFragment(), "HomePageApi");
        waitFor(() -> timerThreads() <= timers);
    }

    @Test
    public void serviceFlagsGateSectionsAndTilesAndOnlyDoctorsReachDoctorsRequirement() throws Exception {
        MainActivity main = null;
        // Surgical is off in the seed: its section stays hidden whether its list or the flags come last
        for (String last : new String[] {"flag=Surgical", "ManageServicesApi.php"}) {
            // Each pass launches a fresh home screen with either the Surgical list reply or the
            // services reply held to the end, so the gating must give the same result in both
            // orders.
            main = homeAnsweringLast(last);
            assertEquals(last, View.GONE, main.findViewById(R.id.no_surgical).getVisibility());
            assertEquals(last, View.VISIBLE, main.findViewById(R.id.no_generic).getVisibility());
        }
        // More must be open before the generic_medicine and requirement tiles can be tapped.
        tap(main, R.id.more);

        // An enabled service opens its screen and leaves the home screen running.
        tap(main, R.id.generic_medicine);
        assertEquals(GenericMedicine.class, next(main));
        assertFalse(main.isFinishing());

        // A user who is not a doctor gets a dialog instead of DoctorsRequirement; its yes button
        // closes the dialog.
        tap(main, R.id.requirement);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("Only registered doctors"));
        assertNull(next(main));
        dialog.findViewById(R.id.yes).performClick();
        assertFalse(dialog.isShowing());

        // A disabled service finishes the home screen and starts ServiceStatus with this intent.
        tap(main, R.id.surgical_items);
        assertTrue(main.isFinishing());
        Intent status = shadowOf(main).getNextStartedActivity();
        assertEquals(ServiceStatus.class, classOf(status));
        // The same intent is launched twice to check both exits, the home button and back, each
        // leading to MainActivity.
        ServiceStatus serviceStatus = launch(ServiceStatus.class, status);
        serviceStatus.findViewById(R.id.home).performClick();
        assertEquals(MainActivity.class, next(serviceStatus));
        assertTrue(serviceStatus.isFinishing());
        ServiceStatus backed = launch(ServiceStatus.class, status);
        backed.onBackPressed();
        assertEquals(MainActivity.class, next(backed));

        // When home is passed true, the same requirement tile opens DoctorsRequirement.
        MainActivity doctor = home(true);
        tap(doctor, R.id.more);
        tap(doctor, R.id.requirement);
        assertEquals(DoctorsRequirement.class, next(doctor));
    }

    @Test
    public void notificationsListTheBackendsRows() {
        logIn(false);
        Notifications notifications = launch(Notifications.class);
        RecyclerView list = notifications.findViewById(R.id.recycler_view);
        // Waits for both notification rows, then binds the first row by hand; the expected text
        // keeps the row's four spaces between date and time and the newline before the email line.
        waitFor(() -> rows(list) == 2);
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, 0);
        String row = texts(holder.itemView);
        assertTrue(row, row.contains("Flat 10% off on medicines") && row.contains("09-12-2025    09:00 AM\noffers@atmpharmacy.example.com"));
    }

    @Test
    public void oldAgeCareRefusesEmptyFieldsAndReportsARequest() {
        logIn(false);
        OldAgeCareActivity form = launch(OldAgeCareActivity.class);
        type(form, R.id.name, "Kamla Devi");
        form.findViewById(R.id.submit).performClick();
        // With mobile empty, the form shows an error on that field and no toast appears.
        assertNotNull(((EditText) form.findViewById(R.id.mobile)).getError());
        assertNull(toast());

        type(form, R.id.mobile, "9000000009");
        type(form, R.id.age, "72");
        type(form, R.id.gender, "Female");
        type(form, R.id.city, "Lucknow");
        type(form, R.id.address, "5 Aminabad");
        type(form, R.id.pincode, "226018");
        form.findViewById(R.id.submit).performClick();
        // After a successful request the form closes itself and shows this toast.
        waitFor(form::isFinishing);
        assertEquals("Request sent, we will contact you soon", toast());
    }

    @Test
    public void myReferralsListsRowsAndCount() {
        logIn(false);
        MyReferrals referrals = launch(MyReferrals.class);
        RecyclerView list = referrals.findViewById(R.id.recycler_view);
        waitFor(() -> rows(list) == 2);
        // The total shows 2, matching the Count field that the backend repeats on every referral
        // row.
        assertEquals("My Referrals (2)", ((TextView) referrals.findViewById(R.id.total)).getText().toString());
        assertTrue(OrdersTest.row(list, 0).contains("Vikas Gupta"));
    }

    @Test
    public void manageAddressShowsEditsAndSaves() throws Exception {
        logIn(false);
        ManageAddress manage = launch(ManageAddress.class);
        // Waits until the seeded address is shown before opening the editor.
        waitFor(() -> texts(manage.findViewById(R.id.myAddress)).contains("12 MG Road, Hazratganj"));
        manage.findViewById(R.id.edit).performClick();
        // Edit opens the form pre-filled with the current values, so area holds the seeded
        // Hazratganj.
        assertEquals(View.VISIBLE, manage.findViewById(R.id.edit_layout).getVisibility());
        assertEquals("Hazratganj", ((EditText) manage.findViewById(R.id.area)).getText().toString());
        type(manage, R.id.area, "Gomti Nagar");
        type(manage, R.id.pin_code, "226010");
        type(manage, R.id.mobile1, "9988776655");
        // a save answered with an error status closes the loading dialog and keeps the form
        answering("flag=Address", 500, "", () -> {
            manage.findViewById(R.id.save).performClick();
            // The loading dialog is the latest dialog right after the save click; the wait ends
            // when the error reply closes it.
            Dialog loading = ShadowDialog.getLatestDialog();
            waitFor(() -> !loading.isShowing());
        });
        // The form stays open after the failure, so the second save sends the same typed values.
        assertEquals(View.VISIBLE, manage.findViewById(R.id.edit_layout).getVisibility());
        manage.findViewById(R.id.save).performClick();
        // The shown address joins street and area, then city, pin code and state, then the mobile
        // prefixed with +91.
        waitFor(() -> texts(manage.findViewById(R.id.myAddress)).contains("12 MG Road, Gomti Nagar\nLucknow, 226010, Uttar Pradesh\n+91 9988776655"));
        assertEquals("Address Updated", toast());
        // Saving hides the form; reopening it shows the new mobile, so the edit was kept.
        assertEquals(View.GONE, manage.findViewById(R.id.edit_layout).getVisibility());
        manage.findViewById(R.id.edit).performClick();
        assertEquals("9988776655", ((EditText) manage.findViewById(R.id.mobile1)).getText().toString());
    }

    /**
     * Matches each attached fragment on its exact class, not on subclasses, and returns its view;
     * throws when no such fragment is attached.
     */
    static <F extends Fragment> View tab(AppCompatActivity tabs, Class<F> type) {
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == type) return f.getView();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Only VISIBLE counts, so an INVISIBLE or GONE empty_layout reads as not empty.
     */
    static boolean empty(View tab) {
        return tab.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE;
    }

    @Test
    public void appointmentAndBookingTabsShowTheSeedsRowsOrTheEmptyMarker() {
        logIn(false);
        MyAppointments appointments = launch(MyAppointments.class);
        RecyclerView doctors = tab(appointments, DoctorAppointmentFragment.class).findViewById(R.id.recycler_view);
        // Waits for both tabs together: the doctor tab gets its one seeded row while the hospital
        // tab shows its empty marker.
        waitFor(() -> rows(doctors) == 1 && empty(tab(appointments, HospitalAppointmentFragment.class)));
        assertTrue(OrdersTest.row(doctors, 0).contains("Reference Number : APT1001"));

        MyBookings bookings = launch(MyBookings.class);
        RecyclerView labs = tab(bookings, PathologyBookingFragment.class).findViewById(R.id.recycler_view);
        // The same check for bookings: one pathology row, and the empty marker on the blood bank
        // tab.
        waitFor(() -> rows(labs) == 1 && empty(tab(bookings, BloodBankBookingFragment.class)));
        assertTrue(OrdersTest.row(labs, 0).contains("Booking Number : BKG1001"));
    }

    /** Adds the fragment to the activity and removes it again before the request it sends fails. */
    static void leftBeforeAFailedReply(AppCompatActivity host, Fragment fragment, String match) throws Exception {
        // Status 0 makes the matching request fail; the fragment is added with a null tag and no
        // container, then removed before the failure arrives.
        answering(match, 0, "", () -> {
            host.getSupportFragmentManager().beginTransaction().add(fragment, null).commitNow();
            host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
            // Waits until the failed reply has been delivered, so a fragment that touched its
            // views after removal would crash inside this block.
            waitFor(() -> pending() == 0);
        });
    }

    @Test
    public void appointmentTabsShowTheEmptyMarkerOnAFailedOrErrorReplyAndSurviveBeingLeft() throws Exception {
        logIn(false);
        // 0 gives a failed request and 500 an error reply; both must leave each tab showing its
        // empty marker.
        for (int status : new int[] {0, 500}) {
            answering("flag=MyAppointment", status, "", () -> {
                MyAppointments appointments = launch(MyAppointments.class);
                waitFor(() -> empty(tab(appointments, DoctorAppointmentFragment.class)) && empty(tab(appointments, HospitalAppointmentFragment.class)));
            });
        }
        // Then the hospital tab is added to a fresh MyAppointments and removed before its failed
        // reply arrives.
        leftBeforeAFailedReply(launch(MyAppointments.class), new HospitalAppointmentFragment(), "flag=MyAppointment");
    }

    @Test
    public void emptyMarkersForAUserWithNoOrdersAppointmentsBookingsOrReferrals() {
        logIn(true);
        MyOrders orders = launch(MyOrders.class);
        // Orders show a text empty marker, while referrals report the empty case by toast and hide
        // their list.
        waitFor(() -> orders.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        assertTrue(texts(orders.findViewById(R.id.empty_layout)).contains("You have no orders yet"));
        MyAppointments appointments = launch(MyAppointments.class);
        waitFor(() -> empty(tab(appointments, DoctorAppointmentFragment.class)) && empty(tab(appointments, HospitalAppointmentFragment.class)));
        MyBookings bookings = launch(MyBookings.class);
        waitFor(() -> empty(tab(bookings, PathologyBookingFragment.class)) && empty(tab(bookings, BloodBankBookingFragment.class)));
        MyReferrals referrals = launch(MyReferrals.class);
        waitFor(() -> "You have no referrals".equals(toast()));
        assertEquals(View.GONE, referrals.findViewById(R.id.recycler_view).getVisibility());
    }

    @Implements(Geocoder.class)
    public static class OneAddressGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.getDefault());
            address.setAddressLine(0, "12 MG Road, Hazratganj, Lucknow");
            return latitude == 26.85 ? Arrays.asList(address) : new ArrayList<>();
        }
    }

    @Test
    @Config(shadows = OneAddressGeocoder.class)
    public void getAddressesGivesTheFirstAddressLine() {
        Context context = RuntimeEnvironment.getApplication();
        // 26.85 yields the one address line; 0.0 yields an empty list, and getAddresses then
        // returns an empty string rather than null.
        assertEquals("12 MG Road, Hazratganj, Lucknow", new FunctionClass().getAddresses(26.85, 80.95, context));
        assertEquals("", new FunctionClass().getAddresses(0.0, 0.0, context));
    }
}
