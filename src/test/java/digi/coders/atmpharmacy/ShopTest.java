/*
 * Drives the pharmacy, generic, surgical and doctors' shops through Robolectric, following each
 * started intent into the next screen and checking the text and visibility of its views. The
 * helpers create rows straight from an adapter, take intents off the application's
 * started-activity queue in order, and open the quantity picker. Coupon and cart state lives in
 * static fields on CouponAdapter, ApplyCoupon, PharmacyCart and OrderSummary, so it is reset
 * before each test, and some tests set it to begin with a coupon already held. Network-backed
 * values are awaited with waitFor, while answering overrides replies that match a request fragment
 * for the length of one block.
 */
package digi.coders.atmpharmacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import digi.coders.atmpharmacy.activity.ApplyCoupon;
import digi.coders.atmpharmacy.activity.CheckoutDetails;
import digi.coders.atmpharmacy.activity.DeliveredPrescriptionDetail;
import digi.coders.atmpharmacy.activity.DoctorsRequirement;
import digi.coders.atmpharmacy.activity.GenericMedicine;
import digi.coders.atmpharmacy.activity.MainActivity;
import digi.coders.atmpharmacy.activity.MyOrders;
import digi.coders.atmpharmacy.activity.MyPrescription;
import digi.coders.atmpharmacy.activity.OrderSummary;
import digi.coders.atmpharmacy.activity.Pharmacy;
import digi.coders.atmpharmacy.activity.PharmacyCart;
import digi.coders.atmpharmacy.activity.PharmacyProduct;
import digi.coders.atmpharmacy.activity.PharmacyProductDetail;
import digi.coders.atmpharmacy.activity.PharmacySubcategory;
import digi.coders.atmpharmacy.activity.SendPrescription;
import digi.coders.atmpharmacy.activity.SurgicalItems;
import digi.coders.atmpharmacy.adapters.CartAdapter;
import digi.coders.atmpharmacy.adapters.CouponAdapter;
import digi.coders.atmpharmacy.model.CouponModel;

/** The four shops, the cart, coupons, checkout and the prescription upload, against the stand-in backend. */
public class ShopTest extends AppTest {

    /**
     * Static fields keep their values across tests in the same JVM, so a coupon or cart count left
     * by one test would change the totals another test reads.
     */
    @Before
    public void clearStatics() {
        // The chained assignment sets all three coupon strings to empty, the state in which no
        // coupon is held.
        CouponAdapter.amount_pay = CouponAdapter.savings = CouponAdapter.coupon_name = "";
        ApplyCoupon.cartItem = "0";
        PharmacyCart.count = 0;
        PharmacyCart.sub_total = 0;
        OrderSummary.count = "0";
    }

    /**
     * Creates and binds a new holder for the position, so the test gets a row even if the
     * RecyclerView has not laid out any children; clicks on the returned view still run the
     * adapter's listeners for that position.
     */
    static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    static <T extends Activity> T follow(Class<T> type) {
        // Intents come off the application's queue in the order they were started, so each test
        // must follow screens in the order the code starts them.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The launched activity gets the intent that was actually started, so its extras, such as
        // Type, reach it unchanged.
        return launch(type, next);
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static RecyclerView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    static PharmacyCart cart(String type) {
        // The cart reads its shop from the Type extra.
        PharmacyCart cart = launch(PharmacyCart.class, new Intent(RuntimeEnvironment.getApplication(), PharmacyCart.class).putExtra("Type", type));
        // A cart is loaded once either the totals block or the empty message is showing, which
        // covers both full and empty carts.
        waitFor(() -> cart.findViewById(R.id.amt_layout).getVisibility() == View.VISIBLE || cart.findViewById(R.id.empty_text).getVisibility() == View.VISIBLE);
        return cart;
    }

    /** Taps a row's quantity picker and returns the dialog it shows. */
    static Dialog picker(PharmacyCart cart, int position) {
        // The quantity control sits in a freshly bound row, and the dialog it opens is read back
        // as the most recent dialog.
        row(list(cart, R.id.product_recyclerview), position).findViewById(R.id.select_qty).performClick();
        return ShadowDialog.getLatestDialog();
    }

    static void choose(Dialog dialog, int id) {
        ((MaterialRippleLayout) dialog.findViewById(id)).getChildView().performClick();
        // Every choice must close the picker.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void pharmacyListsCategoriesAndProductsSearchesAndAddsFromACard() throws Exception {
        tap(home(false), R.id.pharmacy);
        Pharmacy pharmacy = follow(Pharmacy.class);
        RecyclerView categories = list(pharmacy, R.id.product_recyclerview), products = list(pharmacy, R.id.recycler_view);
        // The shop screen is ready when both lists are filled, with 2 categories and 8 products,
        // and the cart badge reads 0.
        waitFor(() -> rows(categories) == 2 && rows(products) == 8 && text(pharmacy, R.id.count).equals("0"));
        assertTrue(texts(row(categories, 1)).contains("Cold & Cough"));
        ((SearchView) pharmacy.findViewById(R.id.search)).setQuery("syrup", false);
        assertEquals(2, rows(products));
        assertTrue(texts(row(products, 1)).startsWith("Ascoril LS Syrup\n"));
        ((SearchView) pharmacy.findViewById(R.id.search)).setQuery("reckitt", false);
        assertEquals(2, rows(products));
        ((SearchView) pharmacy.findViewById(R.id.search)).setQuery("", false);
        assertEquals(8, rows(products));

        View card = row(products, 0);
        card.findViewById(R.id.add_to_cart).performClick();
        waitFor(() -> text(pharmacy, R.id.count).equals("1"));
        assertEquals("Added To Cart", toast());
        // A second tap on the same card must not add it again.
        card.findViewById(R.id.add_to_cart).performClick();
        waitFor(() -> "Already Added".equals(toast()));
        // With flag=Add answered by status 500 and an empty body, the failure shows as the toast
        // text null.
        answering("flag=Add", 500, "", () -> card.findViewById(R.id.add_to_cart).performClick());
        waitFor(() -> "null".equals(toast()));
        ((MaterialRippleLayout) pharmacy.findViewById(R.id.cart)).getChildView().performClick();
        PharmacyCart cart = follow(PharmacyCart.class);
        waitFor(() -> rows(list(cart, R.id.product_recyclerview)) == 1);
        assertEquals("Pharmacy Cart", text(cart, R.id.cart_name));
        // Only the first product is in the cart, so the order total is that product's price.
        assertEquals("29.0", text(cart, R.id.order_total));
    }

    @Test
    public void categoryLeadsToSubcategoriesProductsAndADetailThatAddsTheChosenQuantity() throws Exception {
        logIn(false);
        Pharmacy pharmacy = launch(Pharmacy.class);
        RecyclerView categories = list(pharmacy, R.id.product_recyclerview);
        waitFor(() -> rows(categories) == 2);
        row(categories, 0).performClick();
        PharmacySubcategory sub = follow(PharmacySubcategory.class);
        assertEquals("Pain Relief", text(sub, R.id.title));
        RecyclerView subs = list(sub, R.id.recycler_view);
        waitFor(() -> rows(subs) == 2);
        assertEquals("Gels & Sprays\n", texts(row(subs, 1)));
        // With ProductShow answering No Record Available, an empty product list must still accept
        // a search query, and both screens must hide their shimmer.
        answering("flag=ProductShow", 200, "[{\"success\":\"No Record Available\"}]", () -> {
            row(subs, 0).performClick();
            PharmacyProduct empty = follow(PharmacyProduct.class);
            ((SearchView) empty.findViewById(R.id.search)).setQuery("moov", false);
            Pharmacy none = launch(Pharmacy.class);
            waitFor(() -> empty.findViewById(R.id.pharmacy_shimmer).getVisibility() == View.GONE && none.findViewById(R.id.pharmacy_shimmer).getVisibility() == View.GONE);
        });

        row(subs, 1).performClick();
        PharmacyProduct product = follow(PharmacyProduct.class);
        assertEquals("Pharmacy", text(product, R.id.title));
        RecyclerView products = list(product, R.id.recycler_view);
        waitFor(() -> rows(products) == 2 && text(product, R.id.count).equals("0"));
        ((SearchView) product.findViewById(R.id.search)).setQuery("moov", false);
        assertEquals(1, rows(products));

        row(products, 0).performClick();
        PharmacyProductDetail detail = follow(PharmacyProductDetail.class);
        assertEquals("Moov Pain Relief Spray", text(detail, R.id.medicine_name));
        RecyclerView similar = list(detail, R.id.recycler_view);
        waitFor(() -> rows(similar) == 3 && text(detail, R.id.count).equals("0"));
        // The similar list must leave out the product being shown; both its first and last rows
        // are checked.
        assertFalse(texts(row(similar, 0)).contains("Moov") || texts(row(similar, 2)).contains("Moov"));
        detail.findViewById(R.id.select_qty).performClick();
        // The detail screen's picker sets the quantity that the add button then sends.
        choose(ShadowDialog.getLatestDialog(), R.id.three);
        assertEquals("3", text(detail, R.id.qty));
        // The add button is taken as the last child of the content root's first view.
        ViewGroup screen = (ViewGroup) ((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0);
        screen.getChildAt(screen.getChildCount() - 1).performClick();
        waitFor(() -> text(detail, R.id.count).equals("1"));
        assertEquals("Added To Cart", toast());
        PharmacyCart cart = cart("Pharmacy");
        // Three units of this product give 510.0, so one unit costs 170.0.
        assertEquals("510.0", text(cart, R.id.order_total));

        answering("flag=Add", 500, "", () -> {
            screen.getChildAt(screen.getChildCount() - 1).performClick();
            // A failed add must produce some toast other than Added To Cart.
            waitFor(() -> !"Added To Cart".equals(toast()));
        });
        // a cart count answered with an error status leaves each badge as it was
        answering("flag=Count", 500, "", () -> {
            // Each of the four screens shows a count badge and asks for the cart count while
            // flag=Count is answered with 500.
            Activity[] screens = {launch(Pharmacy.class), launch(PharmacyProduct.class, product.getIntent()), launch(PharmacyProductDetail.class, detail.getIntent()), launch(GenericMedicine.class)};
            // Waiting until no request is pending makes sure every count reply has been handled
            // before the badges are read.
            waitFor(() -> pending() == 0);
            for (Activity each : screens) assertNotEquals(each.getClass().getSimpleName(), "null", text(each, R.id.count));
        });
    }

    @Test
    public void genericSurgicalAndDoctorsShopsShowTheirOwnType() {
        MainActivity main = home(true);
        tap(main, R.id.more);
        tap(main, R.id.generic_medicine);
        // Generic's badge starts at 0, and a metformin search keeps 3 of the 8 products.
        shop(follow(GenericMedicine.class), "Generic", "Generic Medicine", "Diabetes", "0", "metformin", 3);
        tap(main, R.id.requirement);
        // The doctors' shop is opened after logIn(true) through home(true), and its badge reads 2,
        // matching the two rows of the Doctor cart used later.
        shop(follow(DoctorsRequirement.class), "Doctor", "Doctors Requirement", "Diagnostic Devices", "2", "syringe", 2);
        shop(launch(SurgicalItems.class), "Surgical", "Surgical Items", "Dressings", "0", "forceps", 2);
    }

    /**
     * type is the Type extra the cart must receive, title the screen heading, category the first
     * category's subcategory heading, count the expected badge, and found the number of rows left
     * after the query.
     */
    static void shop(Activity shop, String type, String title, String category, String count, String query, int found) {
        RecyclerView categories = list(shop, R.id.product_recyclerview), products = list(shop, R.id.recycler_view);
        waitFor(() -> rows(categories) == 2 && rows(products) == 8 && text(shop, R.id.count).equals(count));
        assertEquals(title, text(shop, R.id.title));
        ((SearchView) shop.findViewById(R.id.search)).setQuery(query, false);
        assertEquals(found, rows(products));
        row(categories, 0).performClick();
        PharmacySubcategory sub = follow(PharmacySubcategory.class);
        assertEquals(category, text(sub, R.id.title));
        waitFor(() -> rows(list(sub, R.id.recycler_view)) == 2);
        ((MaterialRippleLayout) shop.findViewById(R.id.cart)).getChildView().performClick();
        // The cart icon of each shop opens the cart with that shop's own Type.
        assertEquals(type, follow(PharmacyCart.class).getIntent().getStringExtra("Type"));
    }

    @Test
    public void cartTotalsRowsChangesAQuantityAndRemovesRowsDownToTheEmptyView() throws Exception {
        logIn(true);
        PharmacyCart cart = cart("Doctor");
        RecyclerView items = list(cart, R.id.product_recyclerview);
        assertEquals(2, rows(items));
        assertTrue(texts(row(items, 0)).contains("Littmann Classic III"));
        assertEquals("2", text(row(items, 0), R.id.qty));
        // No coupon is held, so savings is 0.0 and to pay equals the order total.
        assertEquals("19564.0|0.0|19564.0", text(cart, R.id.order_total) + "|" + text(cart, R.id.savings) + "|" + text(cart, R.id.to_pay));
        // A second adapter over two empty entries checks that the chosen quantity is kept per
        // position, not per holder.
        CartAdapter plain = new CartAdapter(new String[2], cart);
        CartAdapter.ViewHolder reused = plain.createViewHolder(items, 0);
        plain.bindViewHolder(reused, 0);
        reused.itemView.findViewById(R.id.select_qty).performClick();
        choose(ShadowDialog.getLatestDialog(), R.id.three);
        // Rebinding the same holder to position 1 must show that row's own quantity, 1, and
        // binding it back to 0 must bring back the 3 chosen there.
        plain.bindViewHolder(reused, 1);
        assertEquals("1", text(reused.itemView, R.id.qty));
        plain.bindViewHolder(reused, 0);
        assertEquals("3", text(reused.itemView, R.id.qty));

        // Row 1 goes from 1 to 2 units and the total rises from 19564.0 to 22028.0, so one unit of
        // row 1 costs 2464.0; row 0 then accounts for 17100.0 at 2 units.
        choose(picker(cart, 1), R.id.two);
        waitFor(() -> text(cart, R.id.order_total).equals("22028.0"));
        assertEquals("Updated", toast());
        assertEquals("22028.0", text(cart, R.id.to_pay));
        // Both a 500 and a zero status for the Qty=3 update must end in the toast text null.
        for (int status : new int[] {500, 0}) {
            // Resetting toasts keeps the null from the first pass from satisfying the second
            // pass's wait.
            ShadowToast.reset();
            answering("Qty=3", status, "", () -> choose(picker(cart, 1), R.id.three));
            waitFor(() -> "null".equals(toast()));
        }

        choose(picker(cart, 0), R.id.remove_item);
        // Removing row 0 leaves only row 1 at 2 units, 2 × 2464.0 = 4928.0.
        waitFor(() -> text(cart, R.id.order_total).equals("4928.0") && rows(items) == 1);
        assertEquals("Removed", toast());
        choose(picker(cart, 0), R.id.remove_item);
        // With the last row gone, the empty message shows and both checkout and the totals block
        // are hidden.
        waitFor(() -> cart.findViewById(R.id.empty_text).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, cart.findViewById(R.id.checkout).getVisibility());
        assertEquals(View.GONE, cart.findViewById(R.id.amt_layout).getVisibility());
        // Add item leaves the cart by finishing it.
        cart.findViewById(R.id.add_item).performClick();
        assertTrue(cart.isFinishing());
    }

    @Test
    public void couponListAppliesWithSavingsClearsAndRefusesAnEmptyCart() throws Exception {
        logIn(true);
        PharmacyCart cart = cart("Doctor");
        cart.findViewById(R.id.coupon).performClick();
        ApplyCoupon coupons = follow(ApplyCoupon.class);
        RecyclerView list = list(coupons, R.id.recycler_view);
        // cartItem reaching 2 means the coupon screen has read the two rows of the Doctor cart.
        waitFor(() -> rows(list) == 2 && ApplyCoupon.cartItem.equals("2"));
        assertTrue(texts(row(list, 1)).contains("DOCFLAT200"));
        // A zero status on ApplyCoupon shows null and leaves the coupon list open for the real
        // apply that follows.
        answering("flag=ApplyCoupon", 0, "", () -> row(list, 1).findViewById(R.id.apply).performClick());
        waitFor(() -> "null".equals(toast()));
        row(list, 1).findViewById(R.id.apply).performClick();
        waitFor(() -> "Coupon Applied".equals(toast()));
        // A successful apply finishes both the coupon list and the old cart and starts a new cart.
        assertTrue(coupons.isFinishing() && cart.isFinishing());
        PharmacyCart applied = follow(PharmacyCart.class);
        waitFor(() -> applied.findViewById(R.id.amt_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, applied.findViewById(R.id.coupon_layout).getVisibility());
        // DOCFLAT200 takes 200.0 off 19564.0, so the amount to pay is 19364.0.
        assertEquals("DOCFLAT200|19564.0|200.0|19364.0", text(applied, R.id.coupon_name) + "|" + text(applied, R.id.order_total) + "|"
                + text(applied, R.id.savings) + "|" + text(applied, R.id.to_pay));

        // Clearing hides the coupon block, restores the full amount and empties all three static
        // coupon fields.
        applied.findViewById(R.id.clear_coupon).performClick();
        assertEquals(View.GONE, applied.findViewById(R.id.coupon_layout).getVisibility());
        assertEquals("0.0|19564.0", text(applied, R.id.savings) + "|" + text(applied, R.id.to_pay));
        assertEquals("", CouponAdapter.amount_pay + CouponAdapter.savings + CouponAdapter.coupon_name);

        // A different account with an empty Surgical cart; opening the cart first makes
        // ApplyCoupon see a cart count of 0.
        logIn(false);
        cart("Surgical");
        ApplyCoupon empty = launch(ApplyCoupon.class, new Intent(RuntimeEnvironment.getApplication(), ApplyCoupon.class).putExtra("Type", "Surgical"));
        RecyclerView surgical = list(empty, R.id.recycler_view);
        waitFor(() -> rows(surgical) == 2 && ApplyCoupon.cartItem.equals("0"));
        row(surgical, 0).findViewById(R.id.apply).performClick();
        // Applying against an empty cart is refused without storing an amount or starting any
        // screen.
        waitFor(() -> "Sorry ! Cart is empty".equals(toast()));
        assertEquals("", CouponAdapter.amount_pay);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void checkoutSavesTheAddressAndCashOnDeliveryPlacesTheOrderButUnpaidOnlineDoesNot() {
        logIn(true);
        // Setting the statics before the cart opens makes the cart and checkout behave as if
        // DOCFLAT200 had already been applied.
        CouponAdapter.coupon_name = "DOCFLAT200";
        CouponAdapter.savings = "200.0";
        CouponAdapter.amount_pay = "19364.0";
        PharmacyCart cart = cart("Doctor");
        cart.findViewById(R.id.checkout).performClick();
        CheckoutDetails details = follow(CheckoutDetails.class);
        // The address form is filled from the account, so a non-empty name shows that loading has
        // finished.
        waitFor(() -> text(details, R.id.fullname).length() > 0);
        assertEquals("Dr. Anjali Singh|45 Mall Road|Civil Lines|Kanpur|208001", text(details, R.id.fullname) + "|" + text(details, R.id.address1) + "|"
                + text(details, R.id.area) + "|" + text(details, R.id.city) + "|" + text(details, R.id.pin_code));
        // Cash on delivery is hidden on the address screen and offered later on the order summary.
        assertEquals(View.GONE, details.findViewById(R.id.cod).getVisibility());
        ((EditText) details.findViewById(R.id.city)).setText("Lucknow");
        details.findViewById(R.id.save).performClick();
        // Saving the edited address finishes the details screen and then starts the order summary.
        waitFor(details::isFinishing);

        OrderSummary summary = follow(OrderSummary.class);
        assertEquals("1", OrderSummary.count);
        waitFor(() -> summary.findViewById(R.id.cod).getVisibility() == View.VISIBLE);
        RecyclerView items = list(summary, R.id.recycler_view);
        assertEquals(2, rows(items));
        // Quantities are fixed on the summary, so the row's picker is disabled.
        assertFalse(row(items, 0).findViewById(R.id.select_qty).isEnabled());
        // The summary adds a 30.0 delivery charge after the coupon: 19564.0 − 200.0 + 30.0 =
        // 19394.0.
        assertEquals("19564.0|DOCFLAT200|200.0|30.0|19394.0", text(summary, R.id.order_total) + "|" + text(summary, R.id.coupon_name) + "|"
                + text(summary, R.id.savings) + "|" + text(summary, R.id.delivery_charge) + "|" + text(summary, R.id.to_pay));

        // The online choice reports Payment failed and starts nothing, so no order is placed.
        summary.findViewById(R.id.online).performClick();
        assertEquals("Payment failed", toast());
        assertNull(shadowOf(summary).getNextStartedActivity());
        summary.findViewById(R.id.cod).performClick();
        waitFor(() -> "Order Placed".equals(toast()));
        // Placing the order opens My Orders, whose only row shows ATM1003 for the doctors' shop
        // and the 19394.0 paid.
        MyOrders orders = follow(MyOrders.class);
        RecyclerView list = list(orders, R.id.recycler_view);
        waitFor(() -> rows(list) == 1);
        String order = texts(row(list, 0));
        assertTrue(order, order.startsWith("ATM1003\nDoctors Requirement\n") && order.contains("19394.0"));
        // A placed order clears the held coupon and empties the Doctor cart.
        assertEquals("", CouponAdapter.amount_pay + CouponAdapter.savings + CouponAdapter.coupon_name);
        assertEquals(View.VISIBLE, cart("Doctor").findViewById(R.id.empty_text).getVisibility());
    }

    /** Reads the picture through the content resolver as a device does; Robolectric's own MediaStore makes up a bitmap for any Uri. */
    @Implements(MediaStore.Images.Media.class)
    public static class ReadingMediaStore {
        /**
         * An unreadable stream makes BitmapFactory.decodeStream return null, and an open failure
         * throws out of getBitmap; try-with-resources closes the stream either way.
         */
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    @Test
    @Config(shadows = ReadingMediaStore.class)
    public void pharmacyUploadSendsThePickedPictureThatShowsInMyPrescriptions() {
        logIn(false);
        Pharmacy pharmacy = launch(Pharmacy.class);
        pharmacy.findViewById(R.id.upload).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(pharmacy).getNextStartedActivityForResult();
        // The picker is started for a result, and the reply must come back under this request
        // code.
        assertEquals(203, pick.requestCode);
        Uri picture = Uri.parse("content://media/external/images/media/9");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 40 by 40 PNG is encoded so that decoding through the resolver yields an actual
        // bitmap.
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Only this content Uri has a registered stream, so only it can be read.
        shadowOf(pharmacy.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(pharmacy).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));

        // Drains the picker intent from the activity's own queue before waiting for the
        // application to record the next start.
        shadowOf(pharmacy).getNextStartedActivity();
        // The upload finishes asynchronously, and the next activity appears only after the reply
        // arrives.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        SendPrescription send = follow(SendPrescription.class);
        // An upload from the pharmacy screen is tagged with type Pharmacy and typeid 0.
        assertEquals("Pharmacy|0", send.getIntent().getStringExtra("type") + "|" + send.getIntent().getStringExtra("typeid"));
        ((EditText) send.findViewById(R.id.description)).setText("Monthly BP medicines");
        send.findViewById(R.id.submit).performClick();
        waitFor(() -> "Prescription Sent".equals(toast()));
        RecyclerView mine = list(follow(MyPrescription.class), R.id.recycler_view);
        // The new prescription joins the existing ones for a total of five, and the first row is
        // the one just sent.
        waitFor(() -> rows(mine) == 5);
        row(mine, 0).performClick();
        DeliveredPrescriptionDetail detail = follow(DeliveredPrescriptionDetail.class);
        assertEquals("PRS1005|Monthly BP medicines", text(detail, R.id.prescription_id) + "|" + text(detail, R.id.description));

        pharmacy.findViewById(R.id.upload).performClick();
        // A file Uri with no readable file must fail with a toast naming the file and start no
        // screen.
        shadowOf(pharmacy).receiveResult(shadowOf(pharmacy).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///gone.jpg")));
        waitFor(() -> toast().contains("gone.jpg"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void cartOverlaysTheHeldCouponAndThenRefusesQuantityChangesUntilCleared() {
        logIn(true);
        CouponAdapter.coupon_name = "DOC5";
        CouponAdapter.savings = "500.0";
        CouponAdapter.amount_pay = "19064.0";
        PharmacyCart cart = cart("Doctor");
        // The held DOC5 coupon overlays the loaded cart: 19564.0 − 500.0 = 19064.0.
        assertEquals("DOC5|19564.0|500.0|19064.0", text(cart, R.id.coupon_name) + "|" + text(cart, R.id.order_total) + "|"
                + text(cart, R.id.savings) + "|" + text(cart, R.id.to_pay));

        // While a coupon is held, the picker shows a notice with a yes button in place of the
        // quantity options.
        Dialog notice = picker(cart, 0);
        assertNull(notice.findViewById(R.id.one));
        notice.findViewById(R.id.yes).performClick();
        assertFalse(notice.isShowing());

        cart.findViewById(R.id.clear_coupon).performClick();
        // After clearing, row 0 drops from 2 units to 1 and the total becomes 8550.0 + 2464.0 =
        // 11014.0, with no savings.
        choose(picker(cart, 0), R.id.one);
        waitFor(() -> text(cart, R.id.order_total).equals("11014.0"));
        assertEquals("11014.0|0.0", text(cart, R.id.to_pay) + "|" + text(cart, R.id.savings));
        assertEquals(View.GONE, cart.findViewById(R.id.coupon_layout).getVisibility());
    }

    @Test
    public void couponRefusalsShowTheServersWordAndKeepNoCoupon() {
        logIn(false);
        Pharmacy pharmacy = launch(Pharmacy.class);
        waitFor(() -> rows(list(pharmacy, R.id.recycler_view)) == 8);
        // One product goes into this account's Pharmacy cart so that the coupon screen sees a
        // count of 1.
        row(list(pharmacy, R.id.recycler_view), 0).findViewById(R.id.add_to_cart).performClick();
        waitFor(() -> text(pharmacy, R.id.count).equals("1"));
        cart("Pharmacy").findViewById(R.id.coupon).performClick();
        ApplyCoupon coupons = follow(ApplyCoupon.class);
        RecyclerView list = list(coupons, R.id.recycler_view);
        waitFor(() -> rows(list) == 2 && ApplyCoupon.cartItem.equals("1"));
        row(list, 0).findViewById(R.id.apply).performClick();
        // The server's own refusal text is shown as the toast.
        waitFor(() -> "Minimum order of Rs 200 needed for HEALTH10".equals(toast()));
        // Swapping in an adapter that holds only the SUMMER99 coupon checks a code the server
        // rejects as invalid.
        list.setAdapter(new CouponAdapter(coupons.getApplicationContext(), Arrays.asList(new CouponModel("Pharmacy", "old.jpg", "Old offer", "Expired", "SUMMER99"))));
        row(list, 0).findViewById(R.id.apply).performClick();
        waitFor(() -> "Invalid Coupon".equals(toast()));
        // Neither refusal stores a coupon, closes the list or starts another screen.
        assertEquals("", CouponAdapter.amount_pay + CouponAdapter.savings + CouponAdapter.coupon_name);
        assertFalse(coupons.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
