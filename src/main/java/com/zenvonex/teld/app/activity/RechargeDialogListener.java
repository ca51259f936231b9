/*
 * Handles the two buttons of a confirm dialog tied to TerminalDetailsActivity. Confirm marks
 * action 2 as pending on the activity, opens the balance page and closes the dialog; cancel only
 * closes it.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

/**
 * 余额不足对话框: confirm opens the balance page; on return the terminal details are reloaded.
 */
final class RechargeDialogListener implements DialogCallback {
    final TerminalDetailsActivity activity;
    private final ConfirmDialog dialog;

    RechargeDialogListener(TerminalDetailsActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        activity.pendingAction = 2;
        activity.startNextActivity(null, WebVBalanceActivity.class);
        dialog.dismiss();
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}
