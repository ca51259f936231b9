/*
 * Runs the same drop of the UserInfo table followed by a save of AppState.currentUser off the main
 * thread. Any exception from either step is caught and ignored, so a database failure ends the
 * thread silently.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.bean.UserInfo;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.libs.util.DbHelper;

final class UserSetPasswordReloadUserThread extends Thread {
    final UserSetPasswordActivity activity;

    UserSetPasswordReloadUserThread(UserSetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            //重新保存用户信息
            DbHelper.dropTable(UserInfo.class);
            DbHelper.saveOrUpdate(AppState.currentUser);
        } catch (Exception ex) {
            // ignore ex
        }
    }
}
