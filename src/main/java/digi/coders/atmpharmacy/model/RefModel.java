/*
 * Holds a name, a date string and a dp string for one entry, fixed at construction and read
 * through getters.
 */
package digi.coders.atmpharmacy.model;

public class RefModel {
    private String name;
    private String date;
    private String dp;

    public RefModel(String name, String date, String dp) {
        this.name = name;
        this.date = date;
        this.dp = dp;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getDp() {
        return dp;
    }
}
