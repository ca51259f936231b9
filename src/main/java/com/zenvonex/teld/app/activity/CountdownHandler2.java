/*
 * Drives the resend countdown of PassWordCodeEnteringActivity with three messages: -1 resets the
 * count to 60 and disables the button, 0 ticks once per second, and 1 re-enables the button.
 */
package com.zenvonex.teld.app.activity;

import android.os.Handler;
import android.os.Message;

final class CountdownHandler2 extends Handler {

	final PassWordCodeEnteringActivity activity;

	CountdownHandler2(
			PassWordCodeEnteringActivity PassWordCodeEnteringActivity) {
		activity = PassWordCodeEnteringActivity;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case -1:
			activity.countdownSeconds = 60;
			activity.resendButton.setEnabled(false);
			activity.updateResendButtonColor();
			sendEmptyMessage(0);
			break;
		case 0:
			// A count of -1 makes ticks do nothing; otherwise each tick decrements and reschedules
			// itself 1000 ms later, so from 60 the label shows 59 down to 1 before message 1 is
			// sent.
			if (activity.countdownSeconds != -1) {
				activity.countdownSeconds--;
				if (activity.countdownSeconds > 0) {
					activity.resendButton.setText("接收短信大约需要("
							+ activity.countdownSeconds + "");
					sendEmptyMessageDelayed(0, 1000L);
					break;
				}
				sendEmptyMessage(1);
			}
			break;
		case 1:
			activity.resendButton.setEnabled(true);
			activity.resendButton.setText("重新发送验证码");
			activity.updateResendButtonColor();
			break;
		}
	}
}
