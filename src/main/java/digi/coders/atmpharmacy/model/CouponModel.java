/*
 * Holds one coupon offer's type, image, title, description and code as strings, fixed at
 * construction and read through getters.
 */
package digi.coders.atmpharmacy.model;

public class CouponModel {
    private String type;
    private String image;
    private String title;
    private String description;
    private String coupon;

    /**
     * Argument order matters because all five parameters are strings: swapping two still compiles
     * and silently mislabels the offer.
     */
    public CouponModel(String type, String image, String title, String description, String coupon) {
        this.type = type;
        this.image = image;
        this.title = title;
        this.description = description;
        this.coupon = coupon;
    }

    public String getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCoupon() {
        return coupon;
    }
}
