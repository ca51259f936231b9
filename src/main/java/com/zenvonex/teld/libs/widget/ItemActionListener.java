package com.zenvonex.teld.libs.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * TeldLockerXListView的行事件：点击行，或点击滑开后露出的右侧菜单（删除）
 */
public interface ItemActionListener {
	/**
	 * @param position 数据下标（列表位置减去头部）
	 * @param view 被点击的行
	 * @param event 抬起事件
	 */
	void onItemTouch(int position, View view, MotionEvent event);

	/**
	 * @param position 数据下标
	 */
	void onItemDelete(int position);
}
