/*
 * Runs DbHelper.dropTable for UserInfo on its own thread once started, so the database work stays
 * off the caller's thread; nothing reports back when it finishes.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.bean.UserInfo;
import com.zenvonex.teld.libs.util.DbHelper;

/**
 * Drops the UserInfo table in the background.
 */
final class SeeUserInfoCacheThread extends Thread {
    final MyChargingMessageSeeActivity activity;

    SeeUserInfoCacheThread(MyChargingMessageSeeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DbHelper.dropTable(UserInfo.class);
    }
}
