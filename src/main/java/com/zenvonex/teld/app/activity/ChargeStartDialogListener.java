/*
 * Runs when a charge start is confirmed. It shows the bottom popup, resets the countdown ring and
 * the charge button, and schedules the first refresh tick. Then it either starts charging or
 * submits timing ranges, depending on chargingWay.
 */
package com.zenvonex.teld.app.activity;

import android.os.Message;
import android.view.Gravity;

import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

final class ChargeStartDialogListener implements DialogCallback {
    private final ConfirmDialog dialog;
    final TerminalDetailsActivity activity;

    ChargeStartDialogListener(TerminalDetailsActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirm() {
        dialog.dismiss();

        activity.popupWindow.showAtLocation(activity.backButton, Gravity.BOTTOM, 0, 0);

        // Degrees the ring moves per tick, so that it covers 360 over connTimeoutSeconds. For
        // example, 60 seconds gives 6 degrees. In float math a timeout of 0 gives Infinity rather
        // than an exception.
        float fStep = 360f / activity.connTimeoutSeconds;
        activity.carTypeHintText.setText("" + activity.connTimeoutSeconds);
        activity.carCircleView.setCurAngelValue(0f);
        activity.chargeButton.setText("充电启动中...");
        activity.chargeButton.setNoClickButton2(true);

        Message msgRefresh = new Message();
        msgRefresh.obj = fStep;
        msgRefresh.what = 0;
        // The step goes to refreshHandler as message 0 in obj, and the first delivery comes one
        // second later.
        activity.refreshHandler.sendMessageDelayed(msgRefresh, 1000);

        if (activity.chargingWay == 0 || activity.chargingWay == 2) {
            activity.startCharging("");
        } else {
            activity.submitTimingRanges();
        }
    }

    @Override
    public final void onCancel() {
        dialog.dismiss();
    }
}
