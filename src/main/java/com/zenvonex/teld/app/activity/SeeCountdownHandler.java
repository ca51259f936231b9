/*
 * Drives a one-second countdown while charging starts: each message 0 advances the circle by the
 * angle step in msg.obj, lowers the remaining seconds and schedules the next tick, and message -1
 * stops the loop and resets. The handler shares chargeRatio, remainingSeconds and timeoutSeconds
 * with the activity, and it schedules ticks through activity.handler, so removeMessages(0) in case
 * -1 cancels the loop only when that field refers to this handler.
 */
package com.zenvonex.teld.app.activity;

import android.os.Handler;
import android.os.Message;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.libs.util.DensityUtil;

/**
 * Countdown handler that animates the circular charge progress.
 */
final class SeeCountdownHandler extends Handler {
    final MyChargingMessageSeeActivity activity;

    SeeCountdownHandler(MyChargingMessageSeeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                // msg.obj must be a Float; the angle is capped at 360 so a step that overshoots
                // stops at a full circle.
                activity.chargeRatio = activity.chargeRatio + ((Float) msg.obj);
                if (activity.chargeRatio > 360.0F) {
                    activity.chargeRatio = 360.0F;
                }
                // A fresh Message is built because the one being handled is recycled once
                // handleMessage returns.
                Message nextMsg = new Message();
                nextMsg.obj = msg.obj;
                nextMsg.what = 0;
                activity.carCircleView.setCurAngelValue(activity.chargeRatio);
                activity.remainingSeconds = activity.remainingSeconds - 1;
                activity.carCircleText.setText(activity.remainingSeconds + "");
                // Example with remainingSeconds starting at 3: ticks show 2, 1 and 0; at 0 the
                // circle is forced full and one more tick is queued, which takes the count to -1
                // and triggers the timeout reset below without rescheduling.
                if (activity.remainingSeconds == 0) {
                    activity.carCircleView.setCurAngelValue(360.0F);
                    activity.handler.sendMessageDelayed(nextMsg, 1000L);
                    break;
                } else if (activity.remainingSeconds < 0) {
                    activity.actionButton.setText("立即充电");
                    activity.actionButton.setNoClickButton2(false);
                    activity.chargeRatio = 0.0F;
                    // Counters go back to their start values so the next attempt counts down from
                    // timeoutSeconds again.
                    activity.remainingSeconds = activity.timeoutSeconds;
                    DensityUtil.showToastSafe(activity, "启动充电超时，请重试", R.drawable.dialog_icon_failed);
                    // Any exception from checking or dismissing the popup is caught and ignored,
                    // so the handler still returns normally after the reset.
                    try {
                        if (activity.carCirclePopup.isShowing()) {
                            activity.carCirclePopup.dismiss();
                        }
                    } catch (Exception e) {
                    }
                    break;
                } else {
                    activity.handler.sendMessageDelayed(nextMsg, 1000L);
                    break;
                }
            }
            // Cancels pending ticks first, so no queued message 0 can run after the reset.
            case -1: {
                removeMessages(0);
                activity.chargeRatio = 0.0F;
                activity.remainingSeconds = activity.timeoutSeconds;
                if (activity.carCirclePopup != null) {
                    activity.carCirclePopup.dismiss();
                }
                break;
            }
        }
    }
}
