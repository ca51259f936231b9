/*
 * Background thread started by requestJsonOnSIDError. Its run drops the UserInfo table through
 * DbHelper off the main thread while LoginActivity opens.
 */
package com.zenvonex.teld.app;

import com.zenvonex.teld.app.bean.UserInfo;
import com.zenvonex.teld.libs.util.DbHelper;

final class UserInfoPreloadThread extends Thread {
    final ActionBarActivity activity;

    UserInfoPreloadThread(final ActionBarActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        DbHelper.dropTable(UserInfo.class);
    }
}
