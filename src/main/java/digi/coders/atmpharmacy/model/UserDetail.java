/*
 * Holds one account's profile, password, OTP fields, login and logout timestamps, doctor flag,
 * discount and referral code, all as strings. A twenty-argument constructor sets every field once,
 * and getters read them back.
 */
package digi.coders.atmpharmacy.model;

public class UserDetail {
    private String id;
    private String dp;
    private String name;
    private String mobile;
    private String email;
    /**
     * password and otp sit in plain string fields, and their getters return them exactly as
     * stored.
     */
    private String password;
    private String otp;
    private String otp_status;
    private String status;
    private String login_status;
    /**
     * login_count is text such as "3", so incrementing it means parsing and then formatting it
     * back.
     */
    private String login_count;
    private String login_time;
    private String login_date;
    private String logout_time;
    private String logout_date;
    private String date;
    private String time;
    /**
     * doctor is text rather than a boolean; values such as "true" or "false" need a string
     * comparison, and any other text matches neither.
     */
    private String doctor;
    /**
     * discount is also text, such as "10", so arithmetic needs parsing that handles empty input.
     */
    private String discount;
    private String referral_code;

    /**
     * Every parameter is a string in a fixed order, so a swapped pair such as login_time and
     * login_date compiles and silently stores the wrong values.
     */
    public UserDetail(String id, String dp, String name, String mobile, String email, String password, String otp, String otp_status, String status, String login_status, String login_count, String login_time, String login_date, String logout_time, String logout_date, String date, String time, String doctor, String discount, String referral_code) {
        this.id = id;
        this.dp = dp;
        this.name = name;
        this.mobile = mobile;
        this.email = email;
        this.password = password;
        this.otp = otp;
        this.otp_status = otp_status;
        this.status = status;
        this.login_status = login_status;
        this.login_count = login_count;
        this.login_time = login_time;
        this.login_date = login_date;
        this.logout_time = logout_time;
        this.logout_date = logout_date;
        this.date = date;
        this.time = time;
        this.doctor = doctor;
        this.discount = discount;
        this.referral_code = referral_code;
    }

    public String getId() {
        return id;
    }

    public String getDp() {
        return dp;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getOtp() {
        return otp;
    }

    public String getOtp_status() {
        return otp_status;
    }

    public String getStatus() {
        return status;
    }

    public String getLogin_status() {
        return login_status;
    }

    public String getLogin_count() {
        return login_count;
    }

    public String getLogin_time() {
        return login_time;
    }

    public String getLogin_date() {
        return login_date;
    }

    public String getLogout_time() {
        return logout_time;
    }

    public String getLogout_date() {
        return logout_date;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getDoctor() {
        return doctor;
    }

    public String getDiscount() {
        return discount;
    }

    public String getReferral_code() {
        return referral_code;
    }
}
