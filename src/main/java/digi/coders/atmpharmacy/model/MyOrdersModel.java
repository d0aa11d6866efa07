/*
 * Holds one order's summary: payment and coupon details, money amounts, several status flags,
 * order type, tracking status, timestamps and the delivery contact and address, all as strings. A
 * twenty-argument constructor sets the values once and getters read them; there are no setters, so
 * a changed order needs a new instance.
 */
package digi.coders.atmpharmacy.model;

public class MyOrdersModel {
    private String order_id;
    private String payment_type;
    private String coupon;
    /**
     * sub_total, amount and delivery_charge are strings, so any arithmetic on them needs parsing
     * by the caller and fails on empty or non-numeric text.
     */
    private String sub_total;
    private String amount;
    private String delivery_charge;
    /**
     * Of the three status fields, only cancel_status and delivery_status can be read through
     * getters.
     */
    private String status;
    private String cancel_status;
    private String delivery_status;
    private String order_type;
    private String track_status;
    private String date;
    private String time;
    private String name;
    private String address;
    private String area;
    private String city;
    private String pin_code;
    private String mobile;
    private String state;

    /**
     * All twenty parameters are strings in a fixed order that callers must match exactly, since a
     * misplaced argument still compiles; for example, passing city where area belongs silently
     * swaps the two address parts.
     */
    public MyOrdersModel(String order_id, String payment_type, String coupon, String sub_total, String amount, String delivery_charge, String status, String cancel_status, String delivery_status, String order_type, String track_status, String date, String time, String name, String address, String area, String city, String pin_code, String mobile, String state) {
        this.order_id = order_id;
        this.payment_type = payment_type;
        this.coupon = coupon;
        this.sub_total = sub_total;
        this.amount = amount;
        this.delivery_charge = delivery_charge;
        this.status = status;
        this.cancel_status = cancel_status;
        this.delivery_status = delivery_status;
        this.order_type = order_type;
        this.track_status = track_status;
        this.date = date;
        this.time = time;
        this.name = name;
        this.address = address;
        this.area = area;
        this.city = city;
        this.pin_code = pin_code;
        this.mobile = mobile;
        this.state = state;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public String getCoupon() {
        return coupon;
    }

    public String getSub_total() {
        return sub_total;
    }

    public String getAmount() {
        return amount;
    }

    public String getDelivery_charge() {
        return delivery_charge;
    }

    public String getCancel_status() {
        return cancel_status;
    }

    public String getDelivery_status() {
        return delivery_status;
    }

    public String getOrder_type() {
        return order_type;
    }

    public String getTrack_status() {
        return track_status;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getArea() {
        return area;
    }

    public String getCity() {
        return city;
    }

    public String getPin_code() {
        return pin_code;
    }

    public String getMobile() {
        return mobile;
    }

    public String getState() {
        return state;
    }
}
