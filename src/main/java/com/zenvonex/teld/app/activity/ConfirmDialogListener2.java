package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

/**
 * Move-car confirm dialog: the positive button sends the private message to the stored user.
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
        // The dialog closes before the message is sent.
        dialog.dismiss();

        TerminalDetailsActivity.sendPrivateMessageRequest(activity, message);
    }

    @Override
    public final void onCancel() {
        dialog.dismiss();
    }

}
