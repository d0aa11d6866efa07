/*
 * Holds one listing's profile: contact details, review and rating, status, address, about text,
 * image, opening hours, days, fees, exp and degree, all as strings. A sixteen-argument constructor
 * sets them once and getters read them back.
 */
package digi.coders.atmpharmacy.model;

public class PathologyModel {
    private String id;
    private String name;
    private String email;
    private String mobile;
    private String review;
    /**
     * rating and review are kept as text, so sorting or averaging needs parsing that must handle
     * empty or non-numeric values.
     */
    private String rating;
    private String status;
    private String address;
    private String about;
    private String image;
    /**
     * The opening and closing times are separate strings, and no format is enforced here.
     */
    private String open_time;
    private String close_time;
    private String days;
    private String fees;
    private String exp;
    private String degree;

    /**
     * The sixteen string parameters must be passed in declared order; a swapped pair such as
     * open_time and close_time still compiles and silently reverses the two.
     */
    public PathologyModel(String id, String name, String email, String mobile, String review, String rating, String status, String address, String about, String image, String open_time, String close_time, String days, String fees, String exp, String degree) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.mobile = mobile;
        this.review = review;
        this.rating = rating;
        this.status = status;
        this.address = address;
        this.about = about;
        this.image = image;
        this.open_time = open_time;
        this.close_time = close_time;
        this.days = days;
        this.fees = fees;
        this.exp = exp;
        this.degree = degree;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getReview() {
        return review;
    }

    public String getRating() {
        return rating;
    }

    public String getStatus() {
        return status;
    }

    public String getAddress() {
        return address;
    }

    public String getAbout() {
        return about;
    }

    public String getImage() {
        return image;
    }

    public String getOpen_time() {
        return open_time;
    }

    public String getClose_time() {
        return close_time;
    }

    public String getFees() {
        return fees;
    }

    public String getExp() {
        return exp;
    }

    public String getDegree() {
        return degree;
    }
}
