/*
 * Background thread that rewrites the stored user by dropping the UserInfo table and then saving
 * AppState.currentUser. The order matters because a save made before the drop would be lost with
 * the table. Exceptions from DbHelper are not caught here.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.bean.UserInfo;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.libs.util.DbHelper;

final class UserSetPasswordLoadUserThread extends Thread {
    final UserSetPasswordActivity activity;

    UserSetPasswordLoadUserThread(UserSetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        //更新当前用户
        DbHelper.dropTable(UserInfo.class);
        DbHelper.saveOrUpdate(AppState.currentUser);
    }
}
