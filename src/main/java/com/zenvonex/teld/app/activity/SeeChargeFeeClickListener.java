/*
 * Marks parking as paid by setting parkFreeFlag to "0", shows the paid label and the parking fee
 * row with its divider, then closes the fee popup.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

import com.zenvonex.teld.app.R;

/**
 * Paid option click listener in the fee popup.
 */
final class SeeChargeFeeClickListener implements View.OnClickListener {
    final MyChargingMessageSeeActivity activity;

    SeeChargeFeeClickListener(MyChargingMessageSeeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // SeeFreeChargeClickListener sets "1" and hides the same two views, so the two listeners
        // toggle the row.
        activity.parkFreeFlag = "0";
        activity.parkFeeText.setText("收费");
        activity.findViewById(R.id.ll_cm_parkfee_mb).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.div_cm_parkfee_mb).setVisibility(View.VISIBLE);
        activity.feePopup.dismiss();
    }
}
