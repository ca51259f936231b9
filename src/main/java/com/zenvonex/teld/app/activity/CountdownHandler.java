/*
 * Runs the start-charging countdown on the activity's views. A what 0 message moves the ring
 * forward by the step in obj, lowers applyTimeBackup, and reposts itself a second later until the
 * count passes zero. A what -1 message stops it and closes the loading popup.
 */
package com.zenvonex.teld.app.activity;

import android.os.Handler;
import android.os.Message;

import com.zenvonex.teld.libs.util.DensityUtil;

/**
 * 倒计时处理器.
 */
final class CountdownHandler extends Handler {
    
    /**
     * Activity.
     */
    final ChargingAppointmentDetialActivity activity;
    
    /**
     * 构造器.
     * 
     * @param activityIn
     *            activity.
     */
    CountdownHandler(
            final ChargingAppointmentDetialActivity activityIn) {
        this.activity = activityIn;
    }
    
    @Override
    public void handleMessage(final Message message) {
        switch (message.what) {
        // 对界面进行恢复
        case -1:
            // 移除倒计时的消息
            this.removeMessages(0);
            // Both counters are reset, so the next countdown starts from the full time and an
            // empty ring.
            activity.defaultAlpha = 0;
            activity.applyTimeBackup = activity.chargeApplyTime;
            if (activity.loadingPopup != null) {
                activity.loadingPopup.dismiss();
            }
            break;
        // 进行动画展示画面
        case 0:
            // obj must be a Float. Trace with chargeApplyTime 3 and step 120: the ticks show 2, 1
            // and 0, and the ring reaches 360. The next tick takes applyTimeBackup to -1 and
            // reports the timeout.
            activity.defaultAlpha += (float) message.obj;
            // Clamping holds the angle at 360 on the extra tick after zero, and also when the step
            // is infinite.
            if (activity.defaultAlpha > 360f) {
                activity.defaultAlpha = 360f;
            }
            Message msg = new Message();
            msg.obj = message.obj;
            msg.what = 0;
            activity.loadingCircle.setCurAngelValue(activity.defaultAlpha);
            // applyTimeBackup must equal chargeApplyTime when a countdown begins; it is reset both
            // on stop and on timeout.
            activity.applyTimeBackup--;
            activity.loadingText.setText("" + activity.applyTimeBackup);
            // 倒计时结束
            if (activity.applyTimeBackup == 0) {
                // 设置动画的值
                activity.loadingCircle.setCurAngelValue(360);
                // At zero one more tick is still posted, so the timeout fires a second after the
                // count shows 0.
                activity.handler.sendMessageDelayed(msg, 1000);
            } else if (activity.applyTimeBackup < 0) {
                activity.chargeButton.setText("立即充电");
                activity.chargeButton.setNoClickButton2(false);
                activity.defaultAlpha = 0;
                activity.applyTimeBackup = activity.chargeApplyTime;
                DensityUtil.showToast(activity, "启动充电超时，请重试", 0);
                activity.loadingPopup.dismiss();
            } else {
                activity.handler.sendMessageDelayed(msg, 1000);
            }
            break;
        default:
            break;
        }
    }
}
