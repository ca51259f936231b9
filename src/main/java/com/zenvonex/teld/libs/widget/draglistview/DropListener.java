package com.zenvonex.teld.libs.widget.draglistview;

/**
 * 拖动排序放下事件
 */
public interface DropListener {
	/**
	 * @param from 被拖动项原来的数据下标
	 * @param to 放下位置的数据下标
	 */
	void onDrop(int from, int to);
}
