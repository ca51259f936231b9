/*
 * Background thread that restores the signed-in user for MainActivity. If AppState holds no user,
 * it reads the first stored UserInfo. When there is none, or its session id is empty, it drops the
 * table; otherwise it adopts the session id and refreshes the session.
 */
package com.zenvonex.teld.app.activity;

import android.os.Handler;
import android.text.TextUtils;

import com.zenvonex.teld.app.bean.UserInfo;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.libs.util.DbHelper;
import com.zenvonex.teld.libs.util.GlobalConfig;

/**
 * 加载用户信息
 *
 */
final class UserInfoLoader extends Thread {
    final MainActivity activity;
    private final Handler handler;

    UserInfoLoader(MainActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void run() {
        //如果静态用户对象为空，从本地数据库加载保存在本地的用户数据
        if (AppState.currentUser == null) {
            AppState.currentUser = DbHelper.findFirst2(UserInfo.class);

            // 如果读取的用户不为空而且session不为空的话，那么尝试刷新token
            if ((AppState.currentUser == null) ||
                    TextUtils.isEmpty(AppState.currentUser.getCookieSID())) {

                DbHelper.dropTable(UserInfo.class);
            } else {
                GlobalConfig.userId = AppState.currentUser.getCookieSID();
                // The loaded user's charging state is set to "1" before the session refresh.
                AppState.currentUser.setChargingState("1");
                AppState.refreshSession(this.activity);
            }
        }

        // Posted whether or not a user was already present, so the city refresh always follows.
        this.handler.post(new UserInfoLoadedRunnable(this));
    }
}
