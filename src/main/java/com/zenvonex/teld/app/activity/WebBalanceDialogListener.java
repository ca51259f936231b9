/*
 * Action dialog listener whose negative button sets pendingAction to 2, dismisses the dialog and
 * only then opens the balance web screen. The positive button has no effect.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.widget.ActionDialog;
import com.zenvonex.teld.app.widget.ActionDialogListener;

final class WebBalanceDialogListener implements ActionDialogListener {

    private final ActionDialog dialog;
    final TerminalDetailsActivity activity;

    WebBalanceDialogListener(TerminalDetailsActivity activity, final ActionDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onNegative() {
        activity.pendingAction = 2;
        dialog.dismiss();
        activity.startNextActivity(null, WebVBalanceActivity.class);
    }

    @Override
    public final void onPositive() {
        // no implementation
    }

}
