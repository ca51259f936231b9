/*
 * Confirm dialog callback for deleting a car: confirming dismisses the dialog and then calls
 * deleteCar with the message given at construction, while cancelling only dismisses.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

final class MyCarDeleteConfirmCallback implements DialogCallback {
    final MyCarActivity activity;
    private final String message;
    private final ConfirmDialog dialog;

    /**
     * The arguments come in the order dialog, then message, which is the reverse of the field
     * order.
     */
    MyCarDeleteConfirmCallback(final MyCarActivity activity, final ConfirmDialog confirmDialog,
                               final String message) {
        this.activity = activity;
        this.dialog = confirmDialog;
        this.message = message;
    }

    @Override
    public final void onConfirm() {
        this.dialog.dismiss();
        MyCarActivity.deleteCar(this.activity, message);
    }

    @Override
    public final void onCancel() {
        this.dialog.dismiss();
    }
}
