/*
 * Runs the resend-code button's countdown as a chain of messages on this handler. Message -1 sets
 * 60 seconds and disables the button, message 0 is one tick, and message 1 restores the button.
 */
package com.zenvonex.teld.app.activity;

import android.os.Handler;
import android.os.Message;

final class RegistrationCodeHandler extends Handler {
	final RegistrationVerifyCodeActivity activity;
	
	RegistrationCodeHandler(RegistrationVerifyCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case -1:
			activity.countdown = 60;
			activity.sendCodeButton.setEnabled(false);
			RegistrationVerifyCodeActivity.updateSendButtonColor(activity);
			sendEmptyMessage(0);
			break;

		case 0:
			if (activity.countdown != -1) {
				activity.countdown--;
				// Starting from 60, the first tick shows 59 and re-posts itself after 1000 ms. The
				// tick that reaches 0 sends message 1 instead of re-posting.
				if (activity.countdown > 0) {
					activity.sendCodeButton.setText("接收短信大约需要" + "(" + activity.countdown + ")" + "秒");
					sendEmptyMessageDelayed(0, 1000L);
				} else {
					sendEmptyMessage(1);
				}
			}
			break;

		case 1:
			activity.sendCodeButton.setEnabled(true);
			activity.sendCodeButton.setText("重新发送验证码");
			RegistrationVerifyCodeActivity.updateSendButtonColor(activity);
		}
	}
	
}
