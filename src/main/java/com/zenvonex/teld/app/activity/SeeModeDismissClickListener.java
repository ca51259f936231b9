/*
 * Dismisses chargeSpeedPopup when clicked; fastFlag and the speed label stay as they were before
 * the popup opened.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

/**
 * Dismiss button for charge mode popup.
 */
final class SeeModeDismissClickListener implements View.OnClickListener {
    final MyChargingMessageSeeActivity activity;

    SeeModeDismissClickListener(MyChargingMessageSeeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.chargeSpeedPopup.dismiss();
    }
}
