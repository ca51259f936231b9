package com.zenvonex.teld.app.fragment;

import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

/**
 * Confirm and cancel both set AppState.navigationMode back to 1 and dismiss the dialog, so either
 * choice marks it as handled.
 */
final class HomeDialogListener implements DialogCallback
{
    final HomeFragment fragment;
    private final ConfirmDialog dialog;

    HomeDialogListener(HomeFragment fragment, final ConfirmDialog dialog)
    {
        super();
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public final void onConfirm()
    {
        this.dialog.dismiss();
        AppState.navigationMode = 1;
        if (this.dialog.isLocked()) {
        }
    }

    public final void onCancel()
    {
        AppState.navigationMode = 1;
        this.dialog.dismiss();
    }
}
