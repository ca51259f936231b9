/*
 * Decides the list's gesture mode once per gesture. The first scroll compares the move sizes only
 * while curState is 0, so later scrolls cannot switch the mode. A tie, such as 3 and 3 pixels,
 * counts as vertical (1).
 */
package com.zenvonex.teld.libs.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 按手势第一次滑动的方向决定TeldLockerXListView的状态：横向为2（滑动行），纵向为1（滚动列表）
 */
final class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {

	final TeldLockerXListView listView;

	MyGestureDetector(TeldLockerXListView listView) {
		this.listView = listView;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (listView.curState == 0) {
			listView.curState = Math.abs(distanceX) > Math.abs(distanceY) ? 2 : 1;
		}
		return false;
	}
}
