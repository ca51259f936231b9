/*
 * Dialog callback that only dismisses its ConfirmDialog, whether the user confirms or cancels. The
 * dialog is passed in so the callback closes the same instance it was created for.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

final class VerifyCodeLoginDialogListener implements DialogCallback {
    final VerifyCodeLoginActivity activity;
    private final ConfirmDialog dialog;

    VerifyCodeLoginDialogListener(VerifyCodeLoginActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirm() {
        dialog.dismiss();
    }

    @Override
    public final void onCancel() {
        dialog.dismiss();
    }
}
