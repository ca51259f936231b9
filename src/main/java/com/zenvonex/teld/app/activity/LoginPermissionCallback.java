/*
 * Action run when login proceeds: it hides the soft keyboard first and then calls LoginActivity's
 * login.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.widget.ActionCallback;
import com.zenvonex.teld.libs.util.DensityUtil;

/**
 * 隐藏键盘后执行登录的回调函数
 *
 */
final class LoginPermissionCallback implements ActionCallback {
    final LoginActivity activity;

    LoginPermissionCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void execute() {
        DensityUtil.hideKeyboard(this.activity);
        this.activity.login();
    }
}
