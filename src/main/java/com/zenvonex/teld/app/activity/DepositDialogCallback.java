/*
 * Deposit prompt callback. Confirming opens the deposit web page with the price it was given, then
 * closes the dialog; cancelling only closes it.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;

import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

final class DepositDialogCallback implements DialogCallback {
    final ChargingAppointmentDetialActivity activity;
    private final ConfirmDialog dialog;
    private final String price;

    DepositDialogCallback(ChargingAppointmentDetialActivity activity, String price, ConfirmDialog dialog) {
        this.activity = activity;
        this.price = price;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        Bundle params = new Bundle();
        // The price string is passed on unchanged under the key depositPrice for the deposit page
        // to read.
        params.putString("depositPrice", price);
        this.activity.startNextActivity(params, WebVDepositActivity.class);
        this.dialog.dismiss();
    }

    @Override
    public void onCancel() {
        this.dialog.dismiss();
    }
}
