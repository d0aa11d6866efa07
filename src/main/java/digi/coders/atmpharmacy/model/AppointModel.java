/*
 * Plain holder of one appointment's nine string fields, set once in the constructor and read
 * through getters.
 */
package digi.coders.atmpharmacy.model;

/**
 * Every value is kept as a string, including date, time and status, so any parsing or comparison
 * is left to callers.
 */
public class AppointModel {
    private String id;
    private String icon;
    private String name;
    private String address;
    private String ref_no;
    private String p_name;
    private String date;
    private String time;
    private String status;

    /**
     * Arguments are stored as given, with no checks, so null or empty values pass straight through
     * to callers.
     */
    public AppointModel(String id, String icon, String name, String address, String ref_no, String p_name, String date, String time, String status) {
        this.id = id;
        this.icon = icon;
        this.name = name;
        this.address = address;
        this.ref_no = ref_no;
        this.p_name = p_name;
        this.date = date;
        this.time = time;
        this.status = status;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getRef_no() {
        return ref_no;
    }

    public String getP_name() {
        return p_name;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getStatus() {
        return status;
    }
}
