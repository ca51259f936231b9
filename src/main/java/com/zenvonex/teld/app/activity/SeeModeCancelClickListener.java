/*
 * Closes chargeSpeedPopup on click without touching fastFlag or the speed label, so the earlier
 * charge speed choice is kept.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

/**
 * Dismisses the charge mode popup on click.
 */
final class SeeModeCancelClickListener implements View.OnClickListener {
    final MyChargingMessageSeeActivity activity;

    SeeModeCancelClickListener(MyChargingMessageSeeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.chargeSpeedPopup.dismiss();
    }
}
