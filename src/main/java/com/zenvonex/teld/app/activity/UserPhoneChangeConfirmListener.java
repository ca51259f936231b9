/*
 * Confirm action on the phone-change code screen: it hides the soft keyboard first, then calls the
 * activity's static verifyCode.
 */
package com.zenvonex.teld.app.activity;


import com.zenvonex.teld.app.widget.ActionCallback;
import com.zenvonex.teld.libs.util.DensityUtil;

final class UserPhoneChangeConfirmListener implements ActionCallback {
    final UserPhoneChangeCodeActivity activity;

    UserPhoneChangeConfirmListener(UserPhoneChangeCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void execute() {
        DensityUtil.hideSoftKeyboard(activity);
        UserPhoneChangeCodeActivity.verifyCode(activity);
    }
}
