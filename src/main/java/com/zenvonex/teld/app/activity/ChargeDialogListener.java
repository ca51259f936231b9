/*
 * Handles the two buttons of an action dialog on the terminal details screen. The positive button
 * leads toward the start-charge dialog, and the negative button opens the balance web screen; both
 * then dismiss this dialog.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.widget.ActionDialog;
import com.zenvonex.teld.app.widget.ActionDialogListener;

final class ChargeDialogListener implements ActionDialogListener {

    private final ActionDialog dialog;
    final TerminalDetailsActivity activity;

    ChargeDialogListener(TerminalDetailsActivity activity, final ActionDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onPositive() {
        // When chargingWay is 0 or 2, the start dialog opens directly. Any other value must pass
        // validateTimingRanges first; if it fails, no dialog opens, but this one still closes.
        if (activity.chargingWay == 0 || activity.chargingWay == 2) {
            TerminalDetailsActivity.showStartChargeDialog(activity);
        } else if (activity.validateTimingRanges()) {
            TerminalDetailsActivity.showStartChargeDialog(activity);
        }
        dialog.dismiss();
    }

    @Override
    public final void onNegative() {
        activity.pendingAction = 2;
        activity.startNextActivity(null, WebVBalanceActivity.class);
        dialog.dismiss();
    }
}
