/*
 * Background thread that drops the whole UserInfo table, then saves AppState.currentUser through
 * DbHelper, so the stored user record is rewritten off the calling thread.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.bean.UserInfo;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.libs.util.DbHelper;

final class UserInfoRefreshThread extends Thread {

    final UserModifyPasswordActivity activity;

    UserInfoRefreshThread(UserModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DbHelper.dropTable(UserInfo.class);
        DbHelper.saveOrUpdate(AppState.currentUser);
    }
}
