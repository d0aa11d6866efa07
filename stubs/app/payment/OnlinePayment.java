package payment;

import android.app.Activity;

/**
 * Stand-in for the online payment gateway, which is not known and cannot be had here. It takes no
 * payment: every request answers unpaid. Only test code (in this package) may set it to paid.
 */
public class OnlinePayment {
    public interface Listener {
        void onPaymentResult(boolean paid, String txnid);
    }

    static boolean paid = false;

    public static void pay(Activity activity, String amount, Listener listener) {
        listener.onPaymentResult(paid, paid ? "TXN" + System.currentTimeMillis() : "");
    }
}
