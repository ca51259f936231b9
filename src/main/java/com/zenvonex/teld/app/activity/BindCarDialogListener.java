/*
 * Dialog callback that closes the dialog on either button. Only confirm then opens the car
 * authentication screen, passing no extras bundle.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

/**
 * "您尚未绑定爱车信息": confirming opens the car authentication screen.
 */
final class BindCarDialogListener implements DialogCallback {
    final StationSearchActivity activity;
    private final ConfirmDialog dialog;

    BindCarDialogListener(StationSearchActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        this.dialog.dismiss();
        // The dialog is dismissed before the next screen is started.
        this.activity.startNextActivity(null, MyCarAuthenticateActivity.class);
    }

    @Override
    public void onCancel() {
        this.dialog.dismiss();
    }
}
