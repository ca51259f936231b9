/*
 * Button callbacks for a ConfirmDialog shown from ImageEyeActivity2: confirming resets the
 * activity's indicators and closes the dialog, while cancelling only closes it.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

/**
 * 确认对话框点击监听
 *
 */
final class ConfirmDialogListener implements DialogCallback {
    final ImageEyeActivity2 activity;
    private final ConfirmDialog dialog;

    ConfirmDialogListener(ImageEyeActivity2 activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirm() {
        // The reset runs before dismiss, while the dialog is still showing.
        ImageEyeActivity2.resetIndicators(this.activity);
        this.dialog.dismiss();
    }

    @Override
    public final void onCancel() {
        this.dialog.dismiss();
    }
}
