/*
 * When the user confirms charging, shows a countdown ring popup, disables the action button and
 * queues a one-second timer message. It then starts charging directly when chargingWay is 0, or
 * otherwise saves the timing and charges.
 */
package com.zenvonex.teld.app.activity;

import android.os.Message;
import android.view.Gravity;

import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

/** 启动充电确定回调 */
final class StartChargingDialogListener implements DialogCallback {
	private final ConfirmDialog dialog;
	final MyChargingMessageSeeActivity activity;

	StartChargingDialogListener(MyChargingMessageSeeActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onConfirm() {
		dialog.dismiss();
		activity.carCirclePopup.showAtLocation(activity.chargeButton, Gravity.BOTTOM, 0, 0);
		// 每秒转过的角度
		final float t = 360.0F / activity.timeoutSeconds;
		activity.carCircleText.setText("" + activity.timeoutSeconds);
		activity.carCircleView.setCurAngelValue(0);
		activity.actionButton.setText("充电启动中...");
		activity.actionButton.setNoClickButton2(true);
		Message msg = new Message();
		msg.obj = t;
		msg.what = 0;
		activity.handler.sendMessageDelayed(msg, 1000);
		if (activity.chargingWay == 0) {
			// 控启充电
			activity.startCharging("");
		} else {
			// 预约充电
			activity.saveTimingAndCharge();
		}
	}

	@Override
	public void onCancel() {
		dialog.dismiss();
	}

}
