package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

/**
 * Confirm dialog that shows the stored message after the positive button.
 */
final class ConfirmDialogListener2 implements DialogCallback {
    private final ConfirmDialog dialog;
    private final String message;
    final TerminalDetailsActivity activity;

    ConfirmDialogListener2(TerminalDetailsActivity activity, ConfirmDialog dialog, String message) {
        this.activity = activity;
        this.dialog = dialog;
        // The message is fixed when the listener is built, not read at click time.
        this.message = message;
    }

    @Override
    public final void onConfirm() {
        // The dialog closes before the charge message is shown.
        dialog.dismiss();

        activity.showChargeMessage(message);
    }

    @Override
    public final void onCancel() {
        dialog.dismiss();
    }

}
