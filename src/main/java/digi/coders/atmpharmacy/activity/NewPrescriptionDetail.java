package digi.coders.atmpharmacy.activity;

import android.os.Bundle;
import android.view.View;

import digi.coders.atmpharmacy.helper.MyPrescriptionModel;

/**
 * A new prescription: the pending screen with its order button hidden, so it can only be cancelled.
 */
public class NewPrescriptionDetail extends PendingPrescriptionDetail {

    public static MyPrescriptionModel myPrescriptionModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PendingPrescriptionDetail.myPrescriptionModel = myPrescriptionModel;
        super.onCreate(savedInstanceState);
        place_order.setVisibility(View.GONE);
    }
}
