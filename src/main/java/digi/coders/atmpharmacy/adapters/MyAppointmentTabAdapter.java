/*
 * Feeds a tabbed pager with two appointment lists. Position 0 gets a new DoctorAppointmentFragment
 * and position 1 a new HospitalAppointmentFragment. The tab count is whatever the caller passes
 * in.
 */
package digi.coders.atmpharmacy.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import digi.coders.atmpharmacy.fragments.DoctorAppointmentFragment;
import digi.coders.atmpharmacy.fragments.HospitalAppointmentFragment;

public class MyAppointmentTabAdapter extends FragmentPagerAdapter {
    private Context myContext;
    int totalTabs;

    public MyAppointmentTabAdapter(Context context, FragmentManager fm, int totalTabs) {
        super(fm);
        myContext = context;
        this.totalTabs = totalTabs;
    }

    // this is for fragment tabs
    @Override
    public Fragment getItem(int position) {
        // Only positions 0 and 1 have fragments, and any other position returns null. getCount
        // returns totalTabs, so that value is meant to be at most 2.
        switch (position) {
            case 0:
                return new DoctorAppointmentFragment();

            case 1:
                return new HospitalAppointmentFragment();

            default:
                return null;
        }

    }


    // this counts total number of tabs
    @Override
    public int getCount() {
        return totalTabs;
    }
}
