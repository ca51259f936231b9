/*
 * Background thread that drops the UserInfo table through DbHelper, keeping that database work off
 * the thread that starts it.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.bean.UserInfo;
import com.zenvonex.teld.libs.util.DbHelper;

final class UserInfoClearThread extends Thread {
	final SettingActivity activity;
	
	UserInfoClearThread(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		DbHelper.dropTable(UserInfo.class);
	}
	
}
