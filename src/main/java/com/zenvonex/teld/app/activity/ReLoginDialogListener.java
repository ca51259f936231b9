/*
 * Confirming dismisses the dialog first and then starts LoginActivity through the owning activity;
 * cancelling only dismisses it and leaves the user on the current screen.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

/**
 * 登录失效对话框: confirm opens the login screen, cancel only closes.
 */
final class ReLoginDialogListener implements DialogCallback {
    final TerminalDetailsActivity activity;
    private final ConfirmDialog dialog;

    ReLoginDialogListener(TerminalDetailsActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        activity.startNextActivity(null, LoginActivity.class);
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}
