/*
 * Shows the user's bookings under "My Bookings" in two tabs, Pathology and Blood Bank, with pages
 * supplied by MyBookingTabAdapter.
 */
package digi.coders.atmpharmacy.activity;

import android.os.Bundle;

import digi.coders.atmpharmacy.adapters.MyBookingTabAdapter;

public class MyBookings extends TabsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTabs("My Bookings", "Pathology", "Blood Bank", new MyBookingTabAdapter(this, getSupportFragmentManager(), 2));
    }
}
