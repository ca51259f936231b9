package com.zenvonex.teld.app.utils;

/**
 * 布局回调
 * 
 */
public interface LayoutCallback
{
	/** 布局处理: 显示 */
	void onShow();
	/** 布局处理: 显示(指定布局) */
	void onShowAt(int layoutId);
	/** 布局处理: 隐藏 */
	void onHide();
	/** 布局处理: 隐藏(指定布局) */
	void onHideAt(int layoutId);
	/** 布局处理: 刷新 */
	void onRefresh();
	/** 布局处理: 刷新(指定布局) */
	void onRefreshAt(int layoutId);
	/** 布局处理: 重置 */
	void onReset();
	/** 布局处理: 清空 */
	void onClear();
}
