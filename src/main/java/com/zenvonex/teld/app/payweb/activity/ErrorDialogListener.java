/*
 * Callback for the single-button error dialog. Confirm dismisses the dialog and then calls the
 * activity's onBackPressed, which sets a CANCEL result and finishes; cancel does nothing.
 */
package com.zenvonex.teld.app.payweb.activity;

import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

final class ErrorDialogListener
    implements DialogCallback
{

    final PayWebActivity activity;
    private final ConfirmDialog dialog;

    ErrorDialogListener(PayWebActivity payactivity, ConfirmDialog confirmdialog)
    {
        activity = payactivity;
        dialog = confirmdialog;
    }

    @Override
    public final void onConfirm()
    {
        dialog.dismiss();
        activity.onBackPressed();
    }

    @Override
    public final void onCancel()
    {
    }
}
