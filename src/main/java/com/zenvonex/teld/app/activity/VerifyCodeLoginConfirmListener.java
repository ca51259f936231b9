/*
 * Login action on the verification-code screen. It shows loading text on the base layout before
 * anything else, so the text is visible during the call. It then hides the keyboard and calls the
 * activity's static verifyCode.
 */
package com.zenvonex.teld.app.activity;


import com.zenvonex.teld.app.widget.ActionCallback;
import com.zenvonex.teld.libs.util.DensityUtil;

final class VerifyCodeLoginConfirmListener implements ActionCallback {
    final VerifyCodeLoginActivity activity;

    VerifyCodeLoginConfirmListener(VerifyCodeLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void execute() {
        activity.teldBaseLayout.showLoadingText("正在登录");

        DensityUtil.hideSoftKeyboard(activity);

        VerifyCodeLoginActivity.verifyCode(activity);
    }
}
