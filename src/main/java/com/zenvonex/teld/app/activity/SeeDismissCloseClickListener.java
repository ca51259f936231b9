/*
 * Closes the fee popup on click without changing parkFreeFlag, so the previous fee choice stays in
 * effect.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

/**
 * Close popup click listener.
 */
final class SeeDismissCloseClickListener implements View.OnClickListener {
    final MyChargingMessageSeeActivity activity;

    SeeDismissCloseClickListener(MyChargingMessageSeeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.feePopup.dismiss();
    }
}
