/*
 * Opens the activity's delete dialog and then dismisses timeFlagPopup, in that order, within a
 * single click.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

/**
 * Shows the delete dialog and dismisses the popup.
 */
final class SeeDialogConfirmClickListener implements View.OnClickListener {
    final MyChargingMessageSeeActivity activity;

    SeeDialogConfirmClickListener(MyChargingMessageSeeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showDeleteDialog();
        activity.timeFlagPopup.dismiss();
    }
}
