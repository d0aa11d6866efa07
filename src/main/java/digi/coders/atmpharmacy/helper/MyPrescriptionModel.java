/*
 * Plain mutable holder for one prescription record that combines the prescription itself, its bill
 * totals, cancel and tracking state, date and time, and one product line with name, price,
 * description and quantity. Every value, money and counts included, is kept as an unparsed String,
 * with a getter and setter per field and no validation.
 */
package digi.coders.atmpharmacy.helper;

public class MyPrescriptionModel {
    private String prescription_id;
    private String prescription_image;
    private String pres_description;
    private String status;
    /**
     * subtotal, discount, amount and delivery_charge are text, so callers must parse them before
     * arithmetic and handle empty or non-numeric values.
     */
    private String subtotal;
    private String discount;
    private String amount;
    private String delivery_charge;
    /**
     * cancel_status and track_status hold whatever codes are passed in; nothing here interprets
     * them.
     */
    private String cancel_status;
    private String track_status;
    private String date;
    private String time;
    /**
     * These four describe a single product line, so one object holds one line next to the
     * prescription totals.
     */
    private String product_name;
    private String price;
    private String bill_description;
    private String qty;

    /**
     * All sixteen parameters are Strings taken by position, so a swapped argument compiles and
     * silently lands in the wrong field; null is accepted for any of them.
     */
    public MyPrescriptionModel(String prescription_id, String prescription_image, String pres_description, String status, String subtotal, String discount, String amount, String delivery_charge, String cancel_status, String track_status, String date, String time, String product_name, String price, String bill_description, String qty) {
        this.prescription_id = prescription_id;
        this.prescription_image = prescription_image;
        this.pres_description = pres_description;
        this.status = status;
        this.subtotal = subtotal;
        this.discount = discount;
        this.amount = amount;
        this.delivery_charge = delivery_charge;
        this.cancel_status = cancel_status;
        this.track_status = track_status;
        this.date = date;
        this.time = time;
        this.product_name = product_name;
        this.price = price;
        this.bill_description = bill_description;
        this.qty = qty;
    }

    public String getPrescription_id() {
        return prescription_id;
    }

    public void setPrescription_id(String prescription_id) {
        this.prescription_id = prescription_id;
    }

    /**
     * Returns the image value exactly as stored; nothing here loads or decodes it.
     */
    public String getPrescription_image() {
        return prescription_image;
    }

    public void setPrescription_image(String prescription_image) {
        this.prescription_image = prescription_image;
    }

    public String getPres_description() {
        return pres_description;
    }

    public void setPres_description(String pres_description) {
        this.pres_description = pres_description;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDelivery_charge() {
        return delivery_charge;
    }

    public void setDelivery_charge(String delivery_charge) {
        this.delivery_charge = delivery_charge;
    }

    public String getCancel_status() {
        return cancel_status;
    }

    public void setCancel_status(String cancel_status) {
        this.cancel_status = cancel_status;
    }

    public String getTrack_status() {
        return track_status;
    }

    public void setTrack_status(String track_status) {
        this.track_status = track_status;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBill_description() {
        return bill_description;
    }

    public void setBill_description(String bill_description) {
        this.bill_description = bill_description;
    }

    /**
     * Quantity is text too, so parse it before multiplying by price.
     */
    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }
}
