/*
 * Used as a delayed task: running it sets the list view's headerTriggered flag back to false.
 */
package com.zenvonex.teld.libs.widget;

/**
 * 行滑动开始时收起了下拉头部，200毫秒后允许下一次滑动再次收起
 */
final class HeaderShowTask implements Runnable {

	final TeldLockerXListView listView;

	/**
	 * Keeps the list view whose flag run() resets.
	 */
	HeaderShowTask(TeldLockerXListView listView) {
		this.listView = listView;
	}

	@Override
	public void run() {
		listView.headerTriggered = false;
	}
}
