/*
 * Closes the activity's fee popup when clicked; parkFreeFlag and the fee label keep the values
 * they had before.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

/**
 * Dismisses the fee popup on click.
 */
final class SeeDialogCancelClickListener implements View.OnClickListener {
    final MyChargingMessageSeeActivity activity;

    SeeDialogCancelClickListener(MyChargingMessageSeeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.feePopup.dismiss();
    }
}
