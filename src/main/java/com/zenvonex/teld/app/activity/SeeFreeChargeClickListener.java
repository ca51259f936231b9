/*
 * Marks parking as free with parkFreeFlag "1", shows the free label, hides the fee row and its
 * divider, then closes the fee popup.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

import com.zenvonex.teld.app.R;

/**
 * Free option click listener in the fee popup.
 */
final class SeeFreeChargeClickListener implements View.OnClickListener {
    final MyChargingMessageSeeActivity activity;

    SeeFreeChargeClickListener(MyChargingMessageSeeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.parkFeeText.setText("免费");
        activity.parkFreeFlag = "1";
        // GONE takes the row out of layout as well as out of sight, so it leaves no empty space.
        activity.findViewById(R.id.ll_cm_parkfee_mb).setVisibility(View.GONE);
        activity.findViewById(R.id.div_cm_parkfee_mb).setVisibility(View.GONE);
        activity.feePopup.dismiss();
    }
}
