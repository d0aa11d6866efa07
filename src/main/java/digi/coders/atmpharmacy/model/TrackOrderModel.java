/*
 * Holds one tracking step: track_status, distributor, expected date, a status value, date and
 * time, all as strings set once. TrackOrderAdapter shows every field except status in one row.
 */
package digi.coders.atmpharmacy.model;

public class TrackOrderModel {
    private String track_status;
    private String distributor;
    private String expected_date;
    private String status;
    private String date;
    private String time;

    /**
     * The first and fourth parameters are both statuses, and only track_status is readable through
     * a getter.
     */
    public TrackOrderModel(String track_status, String distributor, String expected_date, String status, String date, String time) {
        this.track_status = track_status;
        this.distributor = distributor;
        this.expected_date = expected_date;
        this.status = status;
        this.date = date;
        this.time = time;
    }

    public String getTrack_status() {
        return track_status;
    }

    public String getDistributor() {
        return distributor;
    }

    public String getExpected_date() {
        return expected_date;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }
}
