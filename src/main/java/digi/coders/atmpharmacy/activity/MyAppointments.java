/*
 * Shows the user's appointments under "My Appointments" in two tabs, Doctor and Hospital, with
 * pages supplied by MyAppointmentTabAdapter.
 */
package digi.coders.atmpharmacy.activity;

import android.os.Bundle;

import digi.coders.atmpharmacy.adapters.MyAppointmentTabAdapter;

public class MyAppointments extends TabsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTabs("My Appointments", "Doctor", "Hospital", new MyAppointmentTabAdapter(this, getSupportFragmentManager(), 2));
    }
}
