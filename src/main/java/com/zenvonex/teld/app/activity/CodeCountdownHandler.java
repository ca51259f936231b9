package com.zenvonex.teld.app.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Resend countdown of the verify-code screen: -1 starts it (resend disabled), 0 is the one-second
 * tick, 1 ends it and enables resending (also sent when sending failed).
 */
final class CodeCountdownHandler extends Handler {
	final PassWordCodeEnteringActivity activity;

	CodeCountdownHandler(PassWordCodeEnteringActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case -1:
			activity.countdownSeconds = 60;
			activity.resendButton.setEnabled(false);
			activity.updateResendButtonColor();
			sendEmptyMessage(0);
			break;
		case 0:
			activity.countdownSeconds--;
			if (activity.countdownSeconds > 0) {
				activity.resendButton.setText(activity.countdownSeconds + "秒后重新发送");
				sendEmptyMessageDelayed(0, 1000);
			} else {
				sendEmptyMessage(1);
			}
			break;
		case 1:
			removeMessages(0);
			activity.resendButton.setEnabled(true);
			activity.resendButton.setText("重新发送");
			activity.updateResendButtonColor();
			break;
		default:
			break;
		}
	}
}
