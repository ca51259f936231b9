/*
 * Background thread that drops the local UserInfo table, keeping that database work off the
 * calling thread.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.bean.UserInfo;
import com.zenvonex.teld.libs.util.DbHelper;

/**
 * 清除本地用户信息的线程.
 */
final class PreloadUserInfoThread extends Thread {
    final ChargingAppointmentDetialActivity activity;

    PreloadUserInfoThread(ChargingAppointmentDetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 清除本地数据库的用户数据
        DbHelper.dropTable(UserInfo.class);
    }
}
