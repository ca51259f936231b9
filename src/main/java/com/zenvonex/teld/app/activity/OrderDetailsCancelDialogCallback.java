package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

final class OrderDetailsCancelDialogCallback implements DialogCallback {

    final PileOwerOrderDetailsActivity activity;
    private final ConfirmDialog dialog;

    OrderDetailsCancelDialogCallback(PileOwerOrderDetailsActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirm() {
        // The dialog closes first. actionCode is assigned after the send call, so submitOrderHandle
        // still sees the previous value.
        dialog.dismiss();
        PileOwerOrderDetailsActivity.submitOrderHandle(activity, "01", "");
        activity.actionCode = "01";
    }

    @Override
    public final void onCancel() {
        dialog.dismiss();
    }
}
