package com.zenvonex.teld.app.activity;

import android.text.TextUtils;

import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

final class DynamicDetailStationDialogListener implements DialogCallback {

    final DynamicDetailActivity activity;
    private final ConfirmDialog dialog;
    private final String stationCode;

    DynamicDetailStationDialogListener(DynamicDetailActivity activity, ConfirmDialog dialog, String stationCode) {
        this.activity = activity;
        this.dialog = dialog;
        this.stationCode = stationCode;
    }

    @Override
    public final void onConfirm() {
        dialog.dismiss();
        // A non-empty station id deletes a station comment reply, a null or empty one a trend
        // reply. The dialog closes first either way.
        if (!TextUtils.isEmpty(activity.detail.getStationId())) {
            activity.deleteStationReply(stationCode);
        } else {
            activity.deleteTrendReply(stationCode);
        }
    }

    @Override
    public final void onCancel() {
        dialog.dismiss();
    }

}
