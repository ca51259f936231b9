/*
 * Background save after a code login: it drops the UserInfo table and then stores
 * AppState.currentUser. The drop must come first or the new row would go with the table.
 * Exceptions are not caught.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.bean.UserInfo;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.libs.util.DbHelper;

final class VerifyCodeLoginLoadUserThread extends Thread {
    final VerifyCodeLoginActivity activity;

    VerifyCodeLoginLoadUserThread(VerifyCodeLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        //保存用户信息
        DbHelper.dropTable(UserInfo.class);
        DbHelper.saveOrUpdate(AppState.currentUser);
    }
}
