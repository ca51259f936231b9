package com.zenvonex.teld.libs.widget.listview;

/**
 * 下拉刷新、上拉加载更多事件
 */
public interface XListViewListener {
	/** 下拉后松手触发刷新 */
	void onRefresh();

	/** 上拉超过阈值松手或点击底部触发加载更多 */
	void onLoadMore();
}
