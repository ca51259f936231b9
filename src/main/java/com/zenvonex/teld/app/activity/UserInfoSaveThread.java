/*
 * Background thread that replaces the stored user: it drops the whole UserInfo table before saving
 * AppState.currentUser, leaving no earlier records behind.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.bean.UserInfo;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.libs.util.DbHelper;

/**
 * 保存用户信息处理线程
 */
final class UserInfoSaveThread extends Thread {
    final LoginActivity activity;

    UserInfoSaveThread(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        DbHelper.dropTable(UserInfo.class);
        DbHelper.saveOrUpdate(AppState.currentUser);
    }
}
