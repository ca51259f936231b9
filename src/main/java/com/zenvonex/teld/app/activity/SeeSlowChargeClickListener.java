/*
 * Sets the speed label to the slow option and fastFlag to "0", the value
 * SeeFastChargeClickListener replaces with "1", then closes the speed popup.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

/**
 * Slow charge mode option click.
 */
final class SeeSlowChargeClickListener implements View.OnClickListener {
    final MyChargingMessageSeeActivity activity;

    SeeSlowChargeClickListener(MyChargingMessageSeeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.chargeSpeedText.setText("慢充");
        activity.fastFlag = "0";
        activity.chargeSpeedPopup.dismiss();
    }
}
