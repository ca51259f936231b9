/*
 * Confirm action for the new phone number screen. It hides the keyboard, then requests a
 * verification code only when checkPhoneNumber accepts the number.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.widget.ActionCallback;
import com.zenvonex.teld.libs.util.DensityUtil;

final class NewPhoneConfirmListener implements ActionCallback {

    final UserModifyNewPhoneNumberActivity activity;

    NewPhoneConfirmListener(UserModifyNewPhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        DensityUtil.hideKeyboard(activity);

        if (activity.checkPhoneNumber()) {
            activity.requestVerifyCode();
        }
    }

}
