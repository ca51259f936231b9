/*
 * Confirm action on the set-password screen. It hides the keyboard, then submits the password only
 * when validatePassword returns true; on false nothing further happens here.
 */
package com.zenvonex.teld.app.activity;


import com.zenvonex.teld.app.widget.ActionCallback;
import com.zenvonex.teld.libs.util.DensityUtil;

final class UserSetPasswordConfirmListener implements ActionCallback {
    final UserSetPasswordActivity activity;

    UserSetPasswordConfirmListener(UserSetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void execute() {
        DensityUtil.hideSoftKeyboard(activity);

        if (UserSetPasswordActivity.validatePassword(activity)) {
            UserSetPasswordActivity.submitPassword(activity);
        }
    }
}
