/*
 * Drives the health-service screens end to end under Robolectric and checks texts, row counts and
 * started intents along the way. Each test starts from the home screen, a launched activity or a
 * logged-in user, and moves on by clicking a view and then building whatever activity that click
 * queued. click hands off to follow, which sets up the next screen from the queued intent. loaded
 * waits for a screen's recycler_view to fill, and row binds a single row so it can be read or
 * clicked. Booking tests fill a form, submit it and wait for the reply toast and the form
 * finishing, then use firstRow to read the booking back from the matching My Appointments or My
 * Bookings tab.
 */
package digi.coders.atmpharmacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import digi.coders.atmpharmacy.activity.BloodBank;
import digi.coders.atmpharmacy.activity.BloodBankDetail;
import digi.coders.atmpharmacy.activity.BookBloodGroup;
import digi.coders.atmpharmacy.activity.BookDoctorAppointment;
import digi.coders.atmpharmacy.activity.DoctorDetail;
import digi.coders.atmpharmacy.activity.DoctorSpecialization;
import digi.coders.atmpharmacy.activity.HospitalDetail;
import digi.coders.atmpharmacy.activity.HospitalTest;
import digi.coders.atmpharmacy.activity.HospitalTestDetail;
import digi.coders.atmpharmacy.activity.Hospitals;
import digi.coders.atmpharmacy.activity.LabTestDetail;
import digi.coders.atmpharmacy.activity.MyAppointments;
import digi.coders.atmpharmacy.activity.MyBookings;
import digi.coders.atmpharmacy.activity.PathologyAndDiagnostics;
import digi.coders.atmpharmacy.activity.PathologyDetail;
import digi.coders.atmpharmacy.fragments.BloodBankBookingFragment;
import digi.coders.atmpharmacy.fragments.DoctorAppointmentFragment;
import digi.coders.atmpharmacy.fragments.HospitalAppointmentFragment;
import digi.coders.atmpharmacy.fragments.PathologyBookingFragment;
import digi.coders.atmpharmacy.model.PathologyModel;

/** Doctors, hospitals, pathology labs and blood banks, from the home screen to My Appointments / My Bookings. */
public class HealthTest extends AppTest {
    /**
     * Ids of the appointment form fields, matched by index with APPOINTMENT_VALUES: value i goes
     * into field i, so reordering one array without the other puts text into the wrong field.
     */
    static final int[] APPOINTMENT = {R.id.name, R.id.mobile, R.id.dob, R.id.gender, R.id.date, R.id.time};
    static final String[] APPOINTMENT_VALUES = {"Rahul Verma", "9876543210", "12-05-1990", "Male", "20-12-2025", "11:00 AM"};
    /**
     * The first four ids of APPOINTMENT in the same order, which is why the booking-form check can
     * pass APPOINTMENT_VALUES and have only its first four entries used.
     */
    static final int[] BOOKING = {R.id.name, R.id.mobile, R.id.dob, R.id.gender};

    /** A tile is a MaterialRippleLayout: its click listener sits on its child. */
    static Activity tile(Activity home, int id) {
        // Clicking the ripple wrapper itself would miss the child's listener; an id that is not a
        // MaterialRippleLayout fails with ClassCastException.
        return click(home, ((MaterialRippleLayout) home.findViewById(id)).getChildView());
    }

    /**
     * Takes the next intent queued on from and fails if there is none. It builds that intent's
     * target class with the intent attached, so its extras reach the new screen, and setup() takes
     * it through create, start and resume. Each call consumes one queued intent.
     */
    static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        try {
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        } catch (ClassNotFoundException e) {
            // A target class absent from the classpath becomes a test failure instead of a checked
            // exception that every caller would have to declare.
            throw new AssertionError(e);
        }
    }

    /**
     * Expects the click to start an activity; a click that only opens a dialog or shows a toast
     * makes follow fail with "nothing started".
     */
    static Activity click(Activity from, View view) {
        view.performClick();
        return follow(from);
    }

    /**
     * Returns the list only once waitFor sees at least one row, so callers never read it before
     * its reply has filled the adapter.
     */
    static RecyclerView loaded(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        waitFor(() -> rows(list) > 0);
        return list;
    }

    /** Row pos of a list as its adapter builds it (the small screen lays out only the first rows). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static View row(RecyclerView list, int pos) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // The holder is built for the row's own view type and is not attached to the list;
        // listeners the adapter sets while binding still fire, so a click on the returned view
        // acts as a tap on that row.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(pos));
        adapter.bindViewHolder(holder, pos);
        return holder.itemView;
    }

    /**
     * Sets the query without submitting and reads the row count straight after, with no wait; the
     * tests use an empty query to get the full list back.
     */
    static int search(Activity screen, String query) {
        ((SearchView) screen.findViewById(R.id.search)).setQuery(query, false);
        return rows(screen.findViewById(R.id.recycler_view));
    }

    /**
     * All text under the window's decor view as texts collects it, so an assertion can look for a
     * string anywhere on the screen.
     */
    static String shown(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }

    /**
     * Writes values[i] into field ids[i]; extra values are ignored, and too few values throw
     * ArrayIndexOutOfBoundsException.
     */
    static void fill(Activity form, int[] ids, String... values) {
        for (int i = 0; i < ids.length; i++) {
            ((EditText) form.findViewById(ids[i])).setText(values[i]);
        }
    }

    static void submit(Activity form, String reply) {
        form.findViewById(R.id.submit).performClick();
        // Both must hold together: a matching toast on a form that stays open, or a form that
        // closes with another message, keeps the wait going.
        waitFor(() -> reply.equals(toast()) && form.isFinishing());
    }

    /** The first row of a My Appointments / My Bookings tab, after picking the tab. */
    static String firstRow(AppCompatActivity tabs, int tab, Class<? extends Fragment> type) {
        tabs.findViewById(tab).performClick();
        // A one-element array lets the lambda store the list it finds, since a lambda cannot
        // assign a local variable.
        RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> {
            // The fragments are scanned again on every poll because the tab's fragment or its view
            // may not exist right after the click; the class must match exactly, not as a
            // subclass.
            for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
                if (f.getClass() == type && f.getView() != null) {
                    list[0] = f.getView().findViewById(R.id.recycler_view);
                }
            }
            return list[0] != null && rows(list[0]) > 0;
        });
        // Row 0 is bound through row, so its text is read even if the list has not laid it out.
        return texts(row(list[0], 0));
    }

    /**
     * Expects exactly two specializations with Cardiologist first, opens that one and returns the
     * doctor screen once its list has rows.
     */
    static Activity doctorList(Activity specializations) {
        RecyclerView list = loaded(specializations);
        assertEquals(2, rows(list));
        assertTrue(texts(row(list, 0)).contains("Cardiologist"));
        Activity doctors = click(specializations, row(list, 0));
        loaded(doctors);
        return doctors;
    }

    @Test
    public void doctorsOfASpecializationFromTheHomeTile() {
        Activity home = home(false);
        Activity doctors = doctorList(tile(home, R.id.doctors));
        RecyclerView list = doctors.findViewById(R.id.recycler_view);
        assertTrue(shown(doctors).contains("Cardiologist"));
        assertEquals(2, rows(list));
        String card = texts(row(list, 0));
        assertTrue(card, card.contains("Dr. Amit Sharma") && card.contains("Cardiologist") && card.contains("MBBS, MD, DM (Cardiology)"));
        assertTrue(texts(row(list, 1)).contains("Dr. Neha Kapoor"));
        assertEquals(1, search(doctors, "neha"));
        assertEquals(2, search(doctors, ""));

        // The call button asks for confirmation first. No dial intent may be queued before yes is
        // pressed; yes must both queue ACTION_DIAL with a tel: uri and dismiss the dialog.
        row(list, 0).findViewById(R.id.call).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertTrue(texts(ask.getWindow().getDecorView()).contains("Do you want to call this doctor?"));
        assertNull(shadowOf(doctors).getNextStartedActivity());
        ask.findViewById(R.id.yes).performClick();
        Intent dial = shadowOf(doctors).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9811100001", dial.getDataString());
        assertFalse(ask.isShowing());
    }

    @Test
    public void doctorDetailBooksAnAppointmentShownInMyAppointments() {
        logIn(false);
        Activity doctors = doctorList(launch(DoctorSpecialization.class));
        Activity detail = click(doctors, row(doctors.findViewById(R.id.recycler_view), 0));
        assertTrue(detail instanceof DoctorDetail);
        String profile = shown(detail);
        assertTrue(profile, profile.contains("Dr. Amit Sharma") && profile.contains("15 years experience") && profile.contains("600 Consultation Fee"));

        // The book button's intent carries the doctor into the form, where place_name shows it.
        // The reference in the reply toast must then appear in the first row of the doctor tab.
        Activity form = click(detail, detail.findViewById(R.id.book));
        assertTrue(form instanceof BookDoctorAppointment);
        assertEquals("Dr. Amit Sharma", ((TextView) form.findViewById(R.id.place_name)).getText().toString());
        fill(form, APPOINTMENT, APPOINTMENT_VALUES);
        submit(form, "Appointment Booked, Ref No APT1002");

        String booked = firstRow(launch(MyAppointments.class), R.id.tab1, DoctorAppointmentFragment.class);
        assertTrue(booked, booked.contains("Dr. Amit Sharma") && booked.contains("APT1002") && booked.contains("Appointment Requested"));
    }

    @Test
    public void hospitalCategoriesTestsAndTestDetail() {
        Activity home = home(false);
        Activity hospitals = tile(home, R.id.hospitals);
        assertTrue(hospitals instanceof Hospitals);
        RecyclerView list = loaded(hospitals);
        assertEquals(1, search(hospitals, "medanta"));
        assertEquals(2, search(hospitals, ""));

        Activity detail = click(hospitals, row(list, 0));
        RecyclerView categories = loaded(detail);
        assertTrue(shown(detail).contains("Sahara Hospital"));
        assertEquals(2, rows(categories));
        assertTrue(texts(row(categories, 1)).contains("Full Body Checkup"));

        Activity tests = click(detail, row(categories, 0));
        assertTrue(tests instanceof HospitalTest);
        RecyclerView testList = loaded(tests);
        assertEquals(2, rows(testList));
        assertEquals(1, search(tests, "lipid"));
        assertEquals(2, search(tests, ""));

        Activity test = click(tests, row(testList, 0));
        assertTrue(test instanceof HospitalTestDetail);
        assertTrue(shown(test).contains("Electrocardiogram at rest"));
        RecyclerView related = test.findViewById(R.id.recycler_view);
        assertEquals(View.VISIBLE, related.getVisibility());
        assertEquals(1, rows(related));
        assertTrue(texts(row(related, 0)).contains("Related Health Checkup"));

        // The book button here is checked only through its intent: the target class plus type
        // Hospital and type_id 1, without opening the form.
        test.findViewById(R.id.book).performClick();
        Intent book = shadowOf(test).getNextStartedActivity();
        assertEquals(BookDoctorAppointment.class.getName(), book.getComponent().getClassName());
        assertEquals("Hospital", book.getStringExtra("type"));
        assertEquals("1", book.getStringExtra("type_id"));
    }

    @Test
    public void hospitalBookingShownInMyAppointments() {
        logIn(false);
        Activity hospitals = launch(Hospitals.class);
        // Row 1 of the unfiltered list is the second hospital, and its name must reach the form's
        // place_name.
        Activity detail = click(hospitals, row(loaded(hospitals), 1));
        assertTrue(detail instanceof HospitalDetail);
        Activity form = click(detail, detail.findViewById(R.id.book));
        assertEquals("Medanta Hospital", ((TextView) form.findViewById(R.id.place_name)).getText().toString());
        fill(form, APPOINTMENT, APPOINTMENT_VALUES);
        submit(form, "Appointment Booked, Ref No APT1002");

        // Hospital appointments are read from tab2, while doctor appointments are read from tab1.
        String booked = firstRow(launch(MyAppointments.class), R.id.tab2, HospitalAppointmentFragment.class);
        assertTrue(booked, booked.contains("Medanta Hospital") && booked.contains("APT1002"));
    }

    @Test
    public void labTestBookedShownInMyBookings() {
        Activity home = home(false);
        Activity labs = tile(home, R.id.pathology);
        assertTrue(labs instanceof PathologyAndDiagnostics);
        RecyclerView list = loaded(labs);
        assertEquals(1, search(labs, "hazratganj"));
        assertEquals(2, search(labs, ""));

        Activity lab = click(labs, row(list, 0));
        RecyclerView tests = loaded(lab);
        assertTrue(shown(lab).contains("City Diagnostics"));
        assertEquals(3, rows(tests));
        Activity test = click(lab, row(tests, 0));
        assertTrue(test instanceof LabTestDetail);
        assertTrue(shown(test).contains("Complete Blood Count"));

        Activity form = click(test, test.findViewById(R.id.book));
        // Lab tests are booked through BookBloodGroup, the same form used for blood; here only the
        // Book Lab Test title tells the two uses apart.
        assertTrue(form instanceof BookBloodGroup);
        assertTrue(shown(form).contains("Book Lab Test"));
        fill(form, BOOKING, "Rahul Verma", "9876543210", "12-05-1990", "Male");
        submit(form, "Booking Done, Ref No BKG1002");

        // Pathology bookings sit in tab1 of My Bookings and blood bookings in tab2.
        String booked = firstRow(launch(MyBookings.class), R.id.tab1, PathologyBookingFragment.class);
        assertTrue(booked, booked.contains("City Diagnostics") && booked.contains("BKG1002") && booked.contains("Booking Requested"));
    }

    @Test
    public void bloodBookedShownInMyBookings() {
        Activity home = home(false);
        Activity banks = tile(home, R.id.blood_bank);
        assertTrue(banks instanceof BloodBank);
        RecyclerView list = loaded(banks);
        assertEquals(1, search(banks, "charbagh"));
        assertEquals(2, search(banks, ""));

        Activity bank = click(banks, row(list, 0));
        RecyclerView groups = loaded(bank);
        assertTrue(shown(bank).contains("Red Cross Blood Bank"));
        assertEquals(3, rows(groups));
        View group = row(groups, 0);
        assertTrue(texts(group).contains("A+"));

        // Blood is booked from the book button inside a group row rather than by tapping the row,
        // so the click goes to that child view.
        Activity form = click(bank, group.findViewById(R.id.book));
        assertTrue(shown(form).contains("Book Blood"));
        fill(form, BOOKING, "Rahul Verma", "9876543210", "12-05-1990", "Male");
        submit(form, "Booking Done, Ref No BKG1002");

        String booked = firstRow(launch(MyBookings.class), R.id.tab2, BloodBankBookingFragment.class);
        assertTrue(booked, booked.contains("Red Cross Blood Bank") && booked.contains("BKG1002"));
    }

    @Test
    public void popularCardsOpenTheirDetailScreens() {
        Activity home = home(false);
        // Parallel arrays: the home list at index i must open the detail class at index i.
        int[] lists = {R.id.doctor, R.id.hospital, R.id.pathology1, R.id.blood_bank1};
        Class<?>[] details = {DoctorDetail.class, HospitalDetail.class, PathologyDetail.class, BloodBankDetail.class};
        for (int i = 0; i < lists.length; i++) {
            RecyclerView list = home.findViewById(lists[i]);
            // list is a new local in each pass, which is what lets the lambda capture it.
            waitFor(() -> rows(list) > 0);
            View card = row(list, 0);
            String name = ((TextView) card.findViewById(R.id.category_name)).getText().toString();
            Activity detail = click(home, card);
            assertSame(details[i], detail.getClass());
            // The detail screen's name must equal the category_name on the card that opened it.
            assertEquals(name, ((TextView) detail.findViewById(R.id.name)).getText().toString());
        }
    }

    /** Each required field left blank is refused on the form; none of the refused tries reaches the backend. */
    @Test
    public void bookingFormsRefuseEmptyRequiredFields() {
        logIn(false);
        // The form is launched without a detail screen, so the static model and the type_id and
        // type extras are supplied here.
        BookDoctorAppointment.pathologyModel = new PathologyModel("1", "Dr. Amit Sharma", "", "9811100001", "124", "4.7", "Available",
                "", "", "", "", "", "", "600", "15", "");
        Activity appointment = launch(BookDoctorAppointment.class, new Intent(RuntimeEnvironment.getApplication(), BookDoctorAppointment.class)
                .putExtra("type_id", "1").putExtra("type", "Doctor"));
        // Once every field has been refused on its own, all fields are valid again, and the same
        // form must then go through to a booked reply.
        refusesEachBlank(appointment, APPOINTMENT, APPOINTMENT_VALUES);
        submit(appointment, "Appointment Booked, Ref No APT1002");

        Activity booking = launch(BookBloodGroup.class, new Intent(RuntimeEnvironment.getApplication(), BookBloodGroup.class)
                .putExtra("tb_id", "301").putExtra("lab_id", "1").putExtra("type", "Pathology"));
        // BOOKING has four ids, so only the first four APPOINTMENT_VALUES are written.
        refusesEachBlank(booking, BOOKING, APPOINTMENT_VALUES);
        submit(booking, "Booking Done, Ref No BKG1002");
    }

    /**
     * For each index blank, fills every field with its value except that one, which gets a single
     * space, and submits; that field must carry an error and the form must stay open. With six ids
     * this makes six submits, and blank = 2 leaves only the dob field as a space. It ends by
     * refilling every field, so the caller's next submit is valid.
     */
    static void refusesEachBlank(Activity form, int[] ids, String[] values) {
        for (int blank = 0; blank < ids.length; blank++) {
            for (int i = 0; i < ids.length; i++) {
                ((EditText) form.findViewById(ids[i])).setText(i == blank ? " " : values[i]);
            }
            form.findViewById(R.id.submit).performClick();
            assertNotNull(((EditText) form.findViewById(ids[blank])).getError());
            assertFalse(form.isFinishing());
        }
        fill(form, ids, values);
    }

    @Test
    public void bloodBankListLeavesOutRowsWhoseStatusIsNotTrue() {
        logIn(false);
        Activity banks = launch(BloodBank.class);
        RecyclerView list = loaded(banks);
        assertEquals(2, rows(list));
        // The left-out bank must be absent from both shown rows, and a search for its area finds
        // nothing either.
        assertFalse(texts(row(list, 0)).contains("Sanjeevani") || texts(row(list, 1)).contains("Sanjeevani"));
        assertEquals(0, search(banks, "alambagh"));
    }

    /** The list adapters' filter: name, address or status, any case; blank restores the full list in order. */
    @Test
    public void searchMatchesNameAddressOrStatus() {
        logIn(false);
        Activity hospitals = launch(Hospitals.class);
        RecyclerView list = loaded(hospitals);
        // An upper-case query still matches by name, golf city matches by address and closed by
        // status. lucknow matches the address both hospitals share. A blank query brings back the
        // original order with Sahara first.
        assertEquals(1, search(hospitals, "SAHARA"));
        assertTrue(texts(row(list, 0)).contains("Sahara Hospital"));
        assertEquals(1, search(hospitals, "golf city"));
        assertTrue(texts(row(list, 0)).contains("Medanta Hospital"));
        assertEquals(1, search(hospitals, "closed"));
        assertTrue(texts(row(list, 0)).contains("Medanta Hospital"));
        assertEquals(2, search(hospitals, "lucknow"));
        assertEquals(0, search(hospitals, "apollo"));
        assertEquals(2, search(hospitals, ""));
        assertTrue(texts(row(list, 0)).contains("Sahara Hospital"));
    }
}
