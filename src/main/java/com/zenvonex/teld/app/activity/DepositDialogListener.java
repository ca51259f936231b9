/*
 * Callback for the deposit dialog in TerminalDetailsActivity. Confirm passes the price, as given,
 * to the deposit web page under depositPrice; cancel only closes the dialog.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;

import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

/**
 * Deposit dialog of TerminalDetailsActivity: confirm opens the deposit page with the price.
 */
final class DepositDialogListener implements DialogCallback {
    final TerminalDetailsActivity activity;
    private final String price;
    private final ConfirmDialog dialog;

    DepositDialogListener(TerminalDetailsActivity activity, String price, ConfirmDialog dialog) {
        this.activity = activity;
        this.price = price;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        Bundle params = new Bundle();
        params.putString("depositPrice", price);
        // In both branches the dismissal comes last, and on confirm it follows starting the next
        // screen.
        activity.startNextActivity(params, WebVDepositActivity.class);
        dialog.dismiss();
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}
