/*
 * Shows the user's prescriptions in two tabs through TabsActivity, the first for new ones and the
 * second for pending ones.
 */
package digi.coders.atmpharmacy.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import digi.coders.atmpharmacy.fragments.NewPrescriptionFragment;
import digi.coders.atmpharmacy.fragments.PendingPrescriptionFragmnet;

public class Prescriptions extends TabsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTabs("Prescriptions", "New", "Pending", new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // getCount fixes two pages: position 0 is the new-prescription page, and every
                // other position is the pending one.
                if (position == 0) {
                    return new NewPrescriptionFragment();
                }
                return new PendingPrescriptionFragmnet();
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
    }
}
