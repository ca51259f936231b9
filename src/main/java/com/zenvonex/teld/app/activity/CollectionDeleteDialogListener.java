package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

final class CollectionDeleteDialogListener implements DialogCallback {

    final CollectionActivity activity;
    private final ConfirmDialog dialog;
    private final String code;

    CollectionDeleteDialogListener(CollectionActivity activity, ConfirmDialog dialog, String code) {
        this.activity = activity;
        this.dialog = dialog;
        this.code = code;
    }

    @Override
    public final void onConfirm() {
        // Dismisses the dialog first, then sends the move-car message to the user captured when
        // the dialog was built.
        dialog.dismiss();
        CollectionActivity.sendMoveCarMessage(activity, code);
    }

    @Override
    public final void onCancel() {
        // Cancel only closes the dialog; nothing is sent.
        dialog.dismiss();
    }

}
