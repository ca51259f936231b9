/*
 * Sets the speed label to the fast option and fastFlag to "1", the value
 * SeeSlowChargeClickListener replaces with "0", then closes the charge speed popup.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

/**
 * Fast charge mode option click.
 */
final class SeeFastChargeClickListener implements View.OnClickListener {
    final MyChargingMessageSeeActivity activity;

    SeeFastChargeClickListener(MyChargingMessageSeeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.chargeSpeedText.setText("快充");
        activity.fastFlag = "1";
        activity.chargeSpeedPopup.dismiss();
    }
}
