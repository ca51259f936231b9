/*
 * Next-step action on the phone entry screen. It hides the keyboard, then requests an SMS code
 * only if isPhoneNumberValid accepts the current number; otherwise nothing more happens here.
 */
package com.zenvonex.teld.app.activity;


import com.zenvonex.teld.app.widget.ActionCallback;
import com.zenvonex.teld.libs.util.DensityUtil;

final class VerifyLoginedConfirmListener implements ActionCallback {
    final VerifyLoginedActivity activity;

    VerifyLoginedConfirmListener(VerifyLoginedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void execute() {
        DensityUtil.hideSoftKeyboard(activity);
        if (VerifyLoginedActivity.isPhoneNumberValid(activity)) {
            activity.requestSmsCode();
        }
    }
}
