/*
 * Drives the resend-code button countdown on the phone-change screen through messages the handler
 * sends to itself. Message -1 sets countdownSeconds to 60, disables the button and recolors it.
 * Message 0 is one tick. Message 1 re-enables the button with resend text and recolors it.
 */
package com.zenvonex.teld.app.activity;

import android.os.Handler;
import android.os.Message;

final class UserPhoneChangeCodeCountdownHandler extends Handler {
    final UserPhoneChangeCodeActivity activity;

    UserPhoneChangeCodeCountdownHandler(UserPhoneChangeCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case -1:
                activity.countdownSeconds = 60;
                activity.sendCodeButton.setEnabled(false);
                UserPhoneChangeCodeActivity.updateSendCodeButtonColor(activity);
                sendEmptyMessage(0);
                return;
            case 0:
                // A countdown of -1 makes a tick do nothing. Trace: starting at 60, the first tick
                // is sent at once and shows 59, and each later tick comes one second after the
                // previous one. The tick that takes 1 down to 0 sends message 1 instead of showing
                // 0.
                if (activity.countdownSeconds != -1) {
                    --activity.countdownSeconds;
                    if (activity.countdownSeconds > 0) {
                        activity.sendCodeButton.setText("接收短信大约需要(" + activity.countdownSeconds + ")秒");
                        sendEmptyMessageDelayed(0, 1000);
                    } else {
                        sendEmptyMessage(1);
                    }
                }
                return;
            case 1:
                activity.sendCodeButton.setEnabled(true);
                activity.sendCodeButton.setText("重新发送验证码");
                UserPhoneChangeCodeActivity.updateSendCodeButtonColor(activity);
                return;
            default:
        }
    }
}
