/*
 * Shares one order id through a static field, where the last assignment wins.
 */
package digi.coders.atmpharmacy.model;

public class PlaceOrderModel {
    public static String orderid;
}
