/*
 * Reuses PathologyBookingFragment with its inherited type field set to BloodBank.
 */
package digi.coders.atmpharmacy.fragments;

public class BloodBankBookingFragment extends PathologyBookingFragment {

    public BloodBankBookingFragment() {
        type = "BloodBank";
    }
}
