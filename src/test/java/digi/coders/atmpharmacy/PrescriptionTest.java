/*
 * Walks the prescription screens: My Prescriptions, the New and Pending tabs of Prescriptions, the
 * three detail screens, checkout of a prescription bill and the picture upload from Ask to
 * Experts. Screens are reached by clicking bound rows and then calling follow, which launches the
 * next intent queued on the application. A detail screen can also be launched straight from a
 * MyPrescriptionModel set on its static field, which is what model and pending do. shown reduces a
 * detail screen to the names of its visible action buttons, and text joins chosen fields with |,
 * so a single assertEquals covers several views.
 */
package digi.coders.atmpharmacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import digi.coders.atmpharmacy.activity.AskToExperts;
import digi.coders.atmpharmacy.activity.CheckoutDetails;
import digi.coders.atmpharmacy.activity.DeliveredPrescriptionDetail;
import digi.coders.atmpharmacy.activity.MyPrescription;
import digi.coders.atmpharmacy.activity.NewPrescriptionDetail;
import digi.coders.atmpharmacy.activity.PendingPrescriptionDetail;
import digi.coders.atmpharmacy.activity.Prescriptions;
import digi.coders.atmpharmacy.activity.SendPrescription;
import digi.coders.atmpharmacy.fragments.NewPrescriptionFragment;
import digi.coders.atmpharmacy.fragments.PendingPrescriptionFragmnet;
import digi.coders.atmpharmacy.helper.MyPrescriptionModel;
import digi.coders.atmpharmacy.model.PlaceOrderModel;

public class PrescriptionTest extends AppTest {

    @Before
    public void login() {
        // Clearing orderid means the PRS1002 check after place order can only pass if that click
        // set it.
        PlaceOrderModel.orderid = null;
        logIn(false);
    }

    @Test
    public void myPrescriptionsOpenDetailWithBillTotalsAndTrackStages() {
        MyPrescription mine = launch(MyPrescription.class);
        RecyclerView list = mine.findViewById(R.id.recycler_view);
        waitFor(() -> rows(list) == 4);
        // Of the four prescriptions, row 1 opens the delivered detail.
        row(list, 1).performClick();
        DeliveredPrescriptionDetail detail = follow(DeliveredPrescriptionDetail.class);
        RecyclerView bill = detail.findViewById(R.id.recycler_view);
        waitFor(() -> rows(bill) == 2);
        assertEquals("PRS1003|20-11-2025, 06:00 PM|Skin allergy cream and tablets|113.0|30|143.0|0|143.0",
                text(detail, R.id.prescription_id, R.id.prescription_date, R.id.description, R.id.item_amount,
                        R.id.delivery_amount, R.id.order_total, R.id.savings, R.id.to_pay));
        assertTrue(texts(row(bill, 1)).contains("Calamine Lotion"));
        // A delivered detail shows only the track button.
        assertEquals("track", shown(detail));

        detail.findViewById(R.id.track_order).performClick();
        RecyclerView stages = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        waitFor(() -> rows(stages) == 4);
        assertTrue(texts(row(stages, 0)).startsWith("New\n"));
        assertTrue(texts(row(stages, 3)).startsWith("Delivered\n"));
    }

    @Test
    public void newTabOpensNewPrescriptionThatCanBeCancelled() {
        RecyclerView list = tab(NewPrescriptionFragment.class);
        waitFor(() -> rows(list) == 1);
        row(list, 0).performClick();
        NewPrescriptionDetail detail = follow(NewPrescriptionDetail.class);
        // The loading dialog is captured right after launch and must close before any field is
        // read.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        assertEquals("PRS1001", text(detail, R.id.prescription_id));
        assertEquals("cancel", shown(detail));

        detail.findViewById(R.id.cancel_order).performClick();
        // Cancel asks first; after yes, only the cancelled marker remains.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        waitFor(() -> "Prescription Cancelled".equals(toast()));
        assertEquals("cancelled", shown(detail));
    }

    @Test
    public void prescriptionTabsLeftBeforeAFailedReplyDoNotCrash() throws Exception {
        Prescriptions tabs = launch(Prescriptions.class);
        // Each tab fragment is passed, with the tab screen and the MyPrescription request filter,
        // to StartTest.leftBeforeAFailedReply; the test passes when neither call throws.
        StartTest.leftBeforeAFailedReply(tabs, new NewPrescriptionFragment(), "flag=MyPrescription");
        StartTest.leftBeforeAFailedReply(tabs, new PendingPrescriptionFragmnet(), "flag=MyPrescription");
    }

    @Test
    public void pendingTabShowsBillPlacesOrderCashOnDeliveryThenTracks() {
        PendingPrescriptionDetail detail = openPending();
        RecyclerView bill = detail.findViewById(R.id.recycler_view);
        waitFor(() -> rows(bill) == 2);
        assertEquals("PRS1002|184.0|30|204.0|10|204.0", text(detail, R.id.prescription_id, R.id.item_amount,
                R.id.delivery_amount, R.id.order_total, R.id.savings, R.id.to_pay));
        // Here cancel order is two names from shown: the cancel and place order buttons are both
        // visible.
        assertEquals("cancel order", shown(detail));

        detail.findViewById(R.id.place_order).performClick();
        CheckoutDetails checkout = follow(CheckoutDetails.class);
        assertEquals("Prescription", checkout.getIntent().getStringExtra("Activity"));
        assertEquals("PRS1002", PlaceOrderModel.orderid);
        waitFor(() -> text(checkout, R.id.fullname).equals("Rahul Verma"));
        checkout.findViewById(R.id.online).performClick();
        // The online option only shows Payment failed and starts nothing on the application's
        // queue; cash on delivery is then what places the order.
        assertEquals("Payment failed", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        checkout.findViewById(R.id.cod).performClick();
        waitFor(() -> "Order Placed".equals(toast()));
        // After Order Placed the app opens My Prescriptions. The reopened pending prescription
        // then offers only tracking, with Order Placed as its third stage.
        follow(MyPrescription.class);

        PendingPrescriptionDetail ordered = openPending();
        assertEquals("track", shown(ordered));
        ordered.findViewById(R.id.track_order).performClick();
        RecyclerView stages = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        waitFor(() -> rows(stages) == 3);
        assertTrue(texts(row(stages, 2)).startsWith("Order Placed\n"));
    }

    @Test
    public void pendingBillThatFailsOrIsRefusedClosesTheLoadingDialogWithAMessage() throws Exception {
        // no network, an error status, then a refusal word
        for (int status : new int[] {0, 500, 200}) {
            answering("flag=MyPrescriptionBill", status, "[{\"success\":\"No Record Available\"}]", () -> {
                // Toasts are reset in each pass, so every pass needs a new message. Only the 200
                // reply's success text is checked after the loop; the first two passes just have
                // to close the dialog and show some toast.
                ShadowToast.reset();
                pending("false", "");
                Dialog loading = ShadowDialog.getLatestDialog();
                waitFor(() -> !loading.isShowing() && toast() != null);
            });
        }
        assertEquals("No Record Available", toast());
    }

    @Test
    public void askToExpertsSendsPickedPictureThatShowsInMyPrescriptions() {
        AskToExperts ask = launch(AskToExperts.class);
        ask.findViewById(R.id.upload).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(ask).getNextStartedActivityForResult();
        // The picker must be started with request code 203, and the result is delivered against
        // that recorded intent.
        assertEquals(203, pick.requestCode);
        Uri picture = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // A 40 by 40 PNG is registered as the uri's content, so reading the picked picture yields
        // a real image stream.
        shadowOf(ask.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(ask).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));

        SendPrescription send = follow(SendPrescription.class);
        // The picture is sent as type Expert with typeid 0.
        assertEquals("Expert", send.getIntent().getStringExtra("type"));
        assertEquals("0", send.getIntent().getStringExtra("typeid"));
        ((EditText) send.findViewById(R.id.description)).setText("Rash on both arms");
        send.findViewById(R.id.submit).performClick();
        waitFor(() -> "Prescription Sent".equals(toast()));

        MyPrescription mine = follow(MyPrescription.class);
        RecyclerView list = mine.findViewById(R.id.recycler_view);
        // One more than the four rows before; the new prescription is row 0 and carries the typed
        // description.
        waitFor(() -> rows(list) == 5);
        row(list, 0).performClick();
        DeliveredPrescriptionDetail detail = follow(DeliveredPrescriptionDetail.class);
        assertEquals("PRS1005|Rash on both arms", text(detail, R.id.prescription_id, R.id.description));
    }

    @Test
    public void detailButtonsFollowCancelAndStatusFields() {
        // Traced through shown: an empty status with cancelStatus false or empty gives cancel
        // order, and true gives cancelled. A non-empty status such as COD or ONLINE gives only
        // track, even when cancelStatus is true.
        assertEquals("cancel order", shown(pending("false", "")));
        assertEquals("cancel order", shown(pending("", "")));
        assertEquals("cancelled", shown(pending("true", "")));
        assertEquals("track", shown(pending("false", "COD")));
        assertEquals("track", shown(pending("true", "ONLINE")));

        NewPrescriptionDetail.myPrescriptionModel = model("false", "");
        assertEquals("cancel", shown(launch(NewPrescriptionDetail.class)));
        DeliveredPrescriptionDetail.myPrescriptionModel = model("true", "");
        // The delivered detail with cancelStatus true shows both track and the cancelled marker.
        assertEquals("track cancelled", shown(launch(DeliveredPrescriptionDetail.class)));
    }

    private static MyPrescriptionModel model(String cancelStatus, String status) {
        // Only cancelStatus and status vary; the amounts match those the pending test reads for
        // PRS1002.
        return new MyPrescriptionModel("PRS1002", "prs1002.jpg", "Monthly diabetes medicines", status, "184.0", "10", "204.0",
                "30", cancelStatus, "Running", "07-12-2025", "11:20 AM", "", "", "", "");
    }

    private static PendingPrescriptionDetail pending(String cancelStatus, String status) {
        PendingPrescriptionDetail.myPrescriptionModel = model(cancelStatus, status);
        return launch(PendingPrescriptionDetail.class);
    }

    private static PendingPrescriptionDetail openPending() {
        RecyclerView list = tab(PendingPrescriptionFragmnet.class);
        waitFor(() -> rows(list) == 1);
        row(list, 0).performClick();
        return follow(PendingPrescriptionDetail.class);
    }

    private static RecyclerView tab(Class<? extends Fragment> type) {
        Prescriptions tabs = launch(Prescriptions.class);
        // Waits until both tab fragments are attached, then returns the list of the one that is an
        // instance of type; if neither is, the failure names the type.
        waitFor(() -> tabs.getSupportFragmentManager().getFragments().size() == 2);
        for (Fragment fragment : tabs.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.recycler_view);
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        // Binds a detached holder, so rows the list has not laid out can still be clicked through
        // the listeners the adapter sets.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static <T extends Activity> T follow(Class<T> type) {
        // Reads the application's queue of started intents rather than one activity's, and checks
        // that the next one targets type before launching it with that intent. An empty queue ends
        // in a NullPointerException.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return launch(type, next);
    }

    /**
     * Joins the texts of the given ids with |; for example, two ids give PRS1005|Rash on both
     * arms.
     */
    private static String text(Activity activity, int... ids) {
        StringBuilder out = new StringBuilder();
        for (int id : ids) {
            out.append(out.length() > 0 ? "|" : "").append(((TextView) activity.findViewById(id)).getText());
        }
        return out.toString();
    }

    private static String shown(Activity detail) {
        // Names go in this fixed order joined by spaces: with cancel_order and place_order visible
        // the result is cancel order, and with none visible it is the empty string.
        int[] ids = {R.id.cancel_order, R.id.place_order, R.id.track_order, R.id.cencelled_by_you};
        String[] names = {"cancel", "order", "track", "cancelled"};
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < ids.length; i++) {
            if (detail.findViewById(ids[i]).getVisibility() == View.VISIBLE) {
                out.append(out.length() > 0 ? " " : "").append(names[i]);
            }
        }
        return out.toString();
    }
}
