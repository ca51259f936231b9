package com.zenvonex.teld.libs.widget.wheel;

/**
 * 滚动监听器
 */
public interface ScrollListener {
	/**
	 * 滚动开始事件
	 */
	void onScrollStart();

	/**
	 * 滚动事件
	 * @param delta 移动偏移量
	 */
	void onScroll(int delta);

	/**
	 * 滚动结束事件
	 */
	void onScrollEnd();

	/**
	 * 滚动完成事件
	 */
	void onScrollFinished();

}
