/*
 * Runs a one-second countdown for TerminalDetailsActivity's start-charging ring, writing the
 * remaining seconds and the sweep angle onto the activity's views. Each what 0 message counts
 * chargeApplyTime down, redraws, and posts the next tick with the same angle step until the time
 * drops below zero. A what -1 message cancels queued ticks, resets the time and dismisses the
 * popup.
 */
package com.zenvonex.teld.app.activity;

import android.os.Handler;
import android.os.Message;

import com.zenvonex.teld.libs.util.DensityUtil;

/**
 * Drives the start-charging countdown ring of TerminalDetailsActivity. Message 0 is a one-second
 * tick whose obj holds the float angle step; message -1 stops the countdown and resets it.
 */
final class RefreshHandler extends Handler {
    final TerminalDetailsActivity activity;

    RefreshHandler(TerminalDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case -1:
                // Removing queued ticks ends the chain, since each tick schedules the next.
                removeMessages(0);
                activity.chargeApplyTime = activity.connTimeoutSeconds;
                if (activity.popupWindow != null) {
                    activity.popupWindow.dismiss();
                }
                break;
            case 0:
                // chargeApplyTime counts the seconds left, from connTimeoutSeconds down.
                activity.chargeApplyTime--;
                // The angle grows with elapsed seconds. For example, a step of 6 after 10 of 60
                // seconds gives 60 degrees; the value is capped at 360.
                float angle = (float) message.obj * (activity.connTimeoutSeconds - activity.chargeApplyTime);
                activity.carCircleView.setCurAngelValue(Math.min(angle, 360f));
                activity.carTypeHintText.setText("" + Math.max(activity.chargeApplyTime, 0));
                // The timeout branch runs one tick after the text reads 0. It then restores the
                // button and resets the time for the next attempt.
                if (activity.chargeApplyTime < 0) {
                    activity.chargeButton.setText("立即充电");
                    activity.chargeButton.setNoClickButton2(false);
                    activity.chargeApplyTime = activity.connTimeoutSeconds;
                    DensityUtil.showToast(activity, "启动充电超时，请重试", 0);
                    activity.popupWindow.dismiss();
                } else {
                    Message next = new Message();
                    next.obj = message.obj;
                    next.what = 0;
                    sendMessageDelayed(next, 1000);
                }
                break;
            default:
                break;
        }
    }
}
