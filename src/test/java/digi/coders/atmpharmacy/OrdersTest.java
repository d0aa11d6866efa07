/*
 * Checks the My Orders list and the MyOrdersView detail: listing, filtering by type, totals,
 * tracking, status markers and cancelling. open reaches a detail screen the way a user does, by
 * binding list rows until one's text begins with the order id and clicking it. order instead
 * builds a MyOrdersModel for MyOrdersView.myOrdersModel, so a detail can be launched with chosen
 * statuses and no list. A cancel changes what the backend returns later in the same test, which is
 * why the cancel test reopens the order to confirm it.
 */
package digi.coders.atmpharmacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import digi.coders.atmpharmacy.activity.MyOrders;
import digi.coders.atmpharmacy.activity.MyOrdersView;
import digi.coders.atmpharmacy.model.MyOrdersModel;

/** My Orders, its filter, and an order's detail with its markers, tracking and cancel rules. */
public class OrdersTest extends AppTest {

    /**
     * Binds a detached holder for that position and returns all its text, so rows the list has not
     * laid out can still be compared as strings.
     */
    static String row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return texts(holder.itemView);
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the user's order with this id the way My Orders does: a tap on its row. */
    static MyOrdersView open(String orderId) {
        MyOrders orders = launch(MyOrders.class);
        RecyclerView list = orders.findViewById(R.id.recycler_view);
        waitFor(() -> rows(list) > 0);
        for (int i = 0; i < rows(list); i++) {
            // Every row is built with view type 0 here, unlike row, which asks the adapter for the
            // type.
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(holder, i);
            // The id is the row's first line, so matching it together with the newline keeps
            // ATM1001 from matching a longer id such as ATM10010.
            if (texts(holder.itemView).startsWith(orderId + "\n")) {
                holder.itemView.performClick();
                Intent intent = shadowOf(orders).getNextStartedActivity();
                // The click must target MyOrdersView, and that same intent is launched so its
                // extras reach the detail.
                assertEquals(MyOrdersView.class, classOf(intent));
                return launch(MyOrdersView.class, intent);
            }
        }
        throw new AssertionError("no order " + orderId);
    }

    static MyOrdersModel order(String id, String cancelStatus, String deliveryStatus, String trackStatus) {
        // Only the id and the cancel, delivery and track statuses vary; amounts, payment, date and
        // address are the same in every case.
        return new MyOrdersModel(id, "COD", "", "166.0", "196.0", "30.0", "Pending", cancelStatus, deliveryStatus, "Pharmacy", trackStatus,
                "25-11-2025", "07:30 PM", "Rahul Verma", "12 MG Road", "Hazratganj", "Lucknow", "226001", "9876543210", "Uttar Pradesh");
    }

    @Test
    public void myOrdersListsTheUsersOrdersAndFiltersByType() {
        logIn(false);
        MyOrders orders = launch(MyOrders.class);
        RecyclerView list = orders.findViewById(R.id.recycler_view);
        // Two orders, ATM1002 first; each row's text starts with the id and then the order type.
        waitFor(() -> rows(list) == 2);
        assertTrue(row(list, 0), row(list, 0).startsWith("ATM1002\nSurgical Items\n"));
        assertTrue(row(list, 1), row(list, 1).startsWith("ATM1001\nPharmacy\n"));

        orders.findViewById(R.id.filter).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.surgical).performClick();
        // Picking a type closes the dialog and renames the title at once, while the rows change
        // only after the reply arrives.
        assertFalse(dialog.isShowing());
        assertEquals("My Orders (Surgical Items)", text(orders, R.id.title));
        waitFor(() -> rows(list) == 1 && row(list, 0).startsWith("ATM1002\n"));

        // onFilter is called directly with a type and the mobile number, without going through the
        // dialog.
        orders.onFilter("Pharmacy", "9876543210");
        waitFor(() -> rows(list) == 1 && row(list, 0).startsWith("ATM1001\n"));
        orders.onFilter("Doctor", "9876543210");
        // A type with no orders shows empty_layout and hides the list.
        waitFor(() -> orders.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());

        // the same filter picked twice before its replies are handled lists its orders once
        for (int i = 0; i < 2; i++) {
            orders.findViewById(R.id.filter).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.pharmacy).performClick();
        }
        // Waiting for both replies before counting means a second reply that appended rows instead
        // of replacing them would show up as two rows.
        waitFor(() -> pending() == 0);
        assertEquals(1, rows(list));
    }

    @Test
    public void orderDetailShowsItemsTotalsAndTracking() {
        logIn(false);
        MyOrdersView view = open("ATM1001");
        RecyclerView items = view.findViewById(R.id.recycler_view);
        waitFor(() -> rows(items) == 2);
        assertTrue(row(items, 0).contains("Paracetamol 500mg"));
        assertEquals("166.0", text(view, R.id.item_amount));
        assertEquals("HEALTH10", text(view, R.id.coupon_code));
        assertEquals("30.0", text(view, R.id.delivery_amount));
        assertEquals("179.4", text(view, R.id.to_pay));
        assertEquals("Cash On Delivery", text(view, R.id.payment_method));
        assertEquals("Rahul Verma\n12 MG Road, Hazratganj\nLucknow, 226001, Uttar Pradesh\n+91 9876543210", text(view, R.id.name_address));

        view.findViewById(R.id.track_order).performClick();
        Dialog track = ShadowDialog.getLatestDialog();
        RecyclerView stages = track.findViewById(R.id.recycler_view);
        waitFor(() -> rows(stages) == 3);
        assertEquals("ATM1001", ((TextView) track.findViewById(R.id.order_id)).getText().toString());
        assertEquals("179.4", ((TextView) track.findViewById(R.id.total_price)).getText().toString());
        assertTrue(row(stages, 2), row(stages, 2).startsWith("Delivered\n"));
        track.findViewById(R.id.item).performClick();
        assertFalse(track.isShowing());
    }

    @Test
    public void markersAndCancelButtonFollowTheOrdersStatuses() throws Exception {
        logIn(false);
        MyOrdersView delivered = open("ATM1001");
        assertEquals(View.VISIBLE, delivered.findViewById(R.id.delivery_status).getVisibility());
        assertEquals(View.GONE, delivered.findViewById(R.id.cancel_status).getVisibility());
        assertEquals(View.GONE, delivered.findViewById(R.id.cancel_order).getVisibility());

        String[][] cases = {
                // c_status, d_status, track_status, cancelled marker, delivered marker, cancel button
                {"false", "false", "New", "GONE", "GONE", "VISIBLE"},
                {"false", "true", "Running", "GONE", "GONE", "GONE"},
                {"true", "false", "Running", "GONE", "GONE", "GONE"},
                {"false", "false", "Cancelled", "GONE", "GONE", "GONE"},
                {"true", "false", "Cancelled", "VISIBLE", "GONE", "GONE"},
                {"false", "false", "Delivered", "GONE", "GONE", "GONE"},
        };
        for (String[] c : cases) {
            // Each case replaces the static model and launches the detail with no intent, so only
            // the three status fields differ between launches. For example, c_status true with
            // Cancelled shows only the cancelled marker, while c_status true with Running shows
            // nothing.
            MyOrdersView.myOrdersModel = order("ATM1001", c[0], c[1], c[2]);
            MyOrdersView view = launch(MyOrdersView.class);
            String which = String.join(",", c);
            assertEquals(which, c[3], visibility(view, R.id.cancel_status));
            assertEquals(which, c[4], visibility(view, R.id.delivery_status));
            assertEquals(which, c[5], visibility(view, R.id.cancel_order));
        }

        MyOrdersView running = open("ATM1002");
        assertEquals(View.VISIBLE, running.findViewById(R.id.cancel_order).getVisibility());
        // a cancel answered with an error status leaves the order as it was
        answering("flag=Cancel", 500, "", () -> {
            running.findViewById(R.id.cancel_order).performClick();
            // Waiting for pending() to reach 0 ensures the refused reply has been handled before
            // the button is checked after the block.
            waitFor(() -> pending() == 0);
        });
        assertEquals(View.VISIBLE, running.findViewById(R.id.cancel_order).getVisibility());
        // Outside answering, the cancel goes through normally: the button hides and the marker
        // shows, and reopening the order confirms the backend kept the change.
        running.findViewById(R.id.cancel_order).performClick();
        waitFor(() -> "Order Cancelled".equals(toast()));
        assertEquals(View.GONE, running.findViewById(R.id.cancel_order).getVisibility());
        assertEquals(View.VISIBLE, running.findViewById(R.id.cancel_status).getVisibility());
        MyOrdersView reopened = open("ATM1002");
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.cancel_status).getVisibility());
        assertEquals(View.GONE, reopened.findViewById(R.id.cancel_order).getVisibility());

        // a list shown before the order was delivered still offers cancel: the server refuses it
        MyOrdersView.myOrdersModel = order("ATM1001", "false", "false", "New");
        // ATM1001 is delivered on the backend, so this model still says New and offers cancel; the
        // reply Order Not Cancelled must leave the button visible.
        MyOrdersView stale = launch(MyOrdersView.class);
        stale.findViewById(R.id.cancel_order).performClick();
        waitFor(() -> "Order Not Cancelled".equals(toast()));
        assertEquals(View.VISIBLE, stale.findViewById(R.id.cancel_order).getVisibility());
    }

    static String visibility(android.app.Activity activity, int id) {
        // Reduces visibility to the two strings used in the cases table, so INVISIBLE also reads
        // as GONE.
        return activity.findViewById(id).getVisibility() == View.VISIBLE ? "VISIBLE" : "GONE";
    }
}
