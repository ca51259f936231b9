/*
 * Applies delayed state changes to TeldLockerXListView on the handler's thread. Messages 0 and 1
 * set slidState to 0 and 2. Message 2 sets curState to 1. Message 5 clears the pressed look of
 * touchedView if there is one. All other codes are ignored.
 */
package com.zenvonex.teld.libs.widget;

import android.os.Handler;
import android.os.Message;

/**
 * TeldLockerXListView的延时消息：0 行已滑回（菜单关闭），1 行已滑开（菜单打开），
 * 2 手势结束后恢复初始状态，5 按下400毫秒后取消按压效果
 */
final class LockerHandler extends Handler {

	final TeldLockerXListView listView;

	LockerHandler(TeldLockerXListView listView) {
		this.listView = listView;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			listView.slidState = 0;
			break;
		case 1:
			listView.slidState = 2;
			break;
		case 2:
			listView.curState = 1;
			break;
		case 5:
			if (listView.touchedView != null) {
				listView.touchedView.setPressed(false);
			}
			break;
		default:
			break;
		}
	}
}
