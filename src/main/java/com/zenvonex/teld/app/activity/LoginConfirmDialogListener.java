/*
 * Callbacks for a ConfirmDialog on LoginActivity. Confirm closes the dialog and, only when built
 * with showNextActivity true, opens VerifyLoginedActivity with the phone number typed in the login
 * field. Cancel only closes it.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;

import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

/**
 * 确认对话框中按钮点击回调监听
 *
 */
final class LoginConfirmDialogListener implements DialogCallback {
    final LoginActivity activity;
    private final ConfirmDialog dialog;
    private final boolean showNextActivity;

    LoginConfirmDialogListener(final LoginActivity activity, final ConfirmDialog dialog,
                               boolean showNextActivity) {
        this.activity = activity;
        this.dialog = dialog;
        this.showNextActivity = showNextActivity;
    }

    @Override
    public final void onConfirm() {
        this.dialog.dismiss();

        if (showNextActivity) {
            Bundle data = new Bundle();
            // The number is read at confirm time, not when the dialog was built, so edits made
            // meanwhile are passed on.
            data.putString("telNum", activity.phoneEdit.getText().toString());
            activity.startNextActivity(data, VerifyLoginedActivity.class);
        }
    }

    @Override
    public final void onCancel() {
        this.dialog.dismiss();
    }
}
