package com.zenvonex.teld.app.activity;

import android.text.TextUtils;

import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

final class DynamicDetailTerminalDialogListener implements DialogCallback {

    final DynamicDetailActivity activity;
    private final String terminalCode;
    private final ConfirmDialog dialog;

    DynamicDetailTerminalDialogListener(DynamicDetailActivity activity, String terminalCode, ConfirmDialog dialog) {
        this.activity = activity;
        this.terminalCode = terminalCode;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirm() {
        // A non-empty station id deletes the station comment; otherwise the trend for scid is
        // deleted. Here the dialog closes after the action.
        if (!TextUtils.isEmpty(activity.detail.getStationId())) {
            activity.deleteStationComment(terminalCode);
        } else {
            activity.deleteTrend(activity.scid);
        }
        dialog.dismiss();
    }

    @Override
    public final void onCancel() {
        dialog.dismiss();
    }

}
