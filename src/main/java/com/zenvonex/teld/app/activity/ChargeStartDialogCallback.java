/*
 * Callbacks for the confirm-to-start-charging dialog. Confirming shows the loading popup, resets
 * its countdown text and ring, and disables the charge button. It then posts the first tick to the
 * activity's handler, which runs the countdown. Last, it sends either an immediate charge request
 * (chargeMode 0) or the timed appointment. Cancelling sets canGoBack and closes the dialog.
 */
package com.zenvonex.teld.app.activity;

import android.os.Message;
import android.view.Gravity;

import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

/**
 * 充电启动对话框回调方法实现.
 */
final class ChargeStartDialogCallback implements DialogCallback {
    
    /**
     * Activity.
     */
    final ChargingAppointmentDetialActivity activity;
    
    /**
     * 充电启动对话框.
     */
    private final ConfirmDialog dialog;
    
    /**
     * 构造器.
     * 
     * @param activityIn
     *            activity.
     * @param dialogIn
     *            对话框.
     */
    ChargeStartDialogCallback(
            final ChargingAppointmentDetialActivity activityIn,
            final ConfirmDialog dialogIn) {
        this.activity = activityIn;
        this.dialog = dialogIn;
    }
    
    /**
     * The confirm dialog is closed before the loading popup opens at the bottom, anchored on
     * cancelButton's window.
     */
    @Override
    public void onConfirm() {
        this.dialog.dismiss();
        activity.loadingPopup.showAtLocation(activity.cancelButton, Gravity.BOTTOM, 0, 0);
        // The ring gets one equal step per second: with chargeApplyTime 60, each tick adds 6
        // degrees. A zero time gives an infinite step, which the handler clamps to 360.
        float step = 360f / activity.chargeApplyTime;
        // 初始化等待时间
        activity.loadingText.setText("" + activity.chargeApplyTime);
        // 设置动画的初始值
        activity.loadingCircle.setCurAngelValue(0);
        // 充电启动过程中让充电按钮不可用
        activity.chargeButton.setText("充电启动中...");
        activity.chargeButton.setNoClickButton2(true);
        // 发送一条消息让handler进行动画展示
        Message message = new Message();
        // The step travels as a boxed Float, which CountdownHandler unboxes and adds on every
        // tick.
        message.obj = step;
        // what 0 selects the handler's tick branch.
        message.what = 0;
        // 一秒后开始倒计时
        activity.handler.sendMessageDelayed(message, 1000);
        // 立即充电
        if (activity.chargeMode == 0) {
            // 传递一个空字符串启动充电
            ChargingAppointmentDetialActivity.requestCharging(activity, "");
        } else {
            // 提交预约充电请求
            activity.submitTimingRange();
        }
    }
    
    @Override
    public void onCancel() {
        // ChargingRetryCallback clears canGoBack before showing this dialog again, and cancelling
        // sets it back.
        activity.canGoBack = true;
        this.dialog.dismiss();
    }
}
