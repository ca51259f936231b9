/*
 * Deletes the stored UserInfo table on a worker thread, so the database work stays off the
 * caller's thread; run never touches the held activity.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.bean.UserInfo;
import com.zenvonex.teld.libs.util.DbHelper;

/**
 * 清除本地用户信息的线程 (the session of TerminalDetailsActivity's user has expired).
 */
final class LogoutThread extends Thread {
    final TerminalDetailsActivity activity;

    LogoutThread(TerminalDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 清除本地数据库的用户数据
        DbHelper.dropTable(UserInfo.class);
    }
}
