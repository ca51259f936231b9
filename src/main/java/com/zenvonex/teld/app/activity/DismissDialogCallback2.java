/*
 * Dialog callback where confirming and cancelling do the same thing: each only dismisses the
 * dialog passed in at construction and has no other effect on the activity.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

final class DismissDialogCallback2 implements DialogCallback {
    final MainActivity activity;
    private final ConfirmDialog dialog;

    DismissDialogCallback2(final MainActivity mainActivity, final ConfirmDialog dialog) {
        this.activity = mainActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirm() {
        this.dialog.dismiss();
    }

    @Override
    public final void onCancel() {
        this.dialog.dismiss();
    }
}
