/*
 * Reuses the pending prescription screen for a delivered one. Before super.onCreate it copies its
 * own static model into PendingPrescriptionDetail's, and afterwards it hides the cancel and place
 * buttons and shows tracking.
 */
package digi.coders.atmpharmacy.activity;

import android.os.Bundle;
import android.view.View;

import digi.coders.atmpharmacy.helper.MyPrescriptionModel;

/**
 * A prescription from My Prescriptions: the pending screen read-only, with tracking.
 */
public class DeliveredPrescriptionDetail extends PendingPrescriptionDetail {

    /**
     * Hides the parent's static field of the same name; callers set this one, and onCreate copies
     * it across.
     */
    public static MyPrescriptionModel myPrescriptionModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PendingPrescriptionDetail.myPrescriptionModel = myPrescriptionModel;
        super.onCreate(savedInstanceState);
        cancel_order.setVisibility(View.GONE);
        place_order.setVisibility(View.GONE);
        track_order.setVisibility(View.VISIBLE);
    }
}
