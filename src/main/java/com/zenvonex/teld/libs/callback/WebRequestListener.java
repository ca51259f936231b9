package com.zenvonex.teld.libs.callback;

import com.zenvonex.teld.libs.bean.WebListAsset;

/**
 * 模块     Callback
 * 功能     连接异步
 * 外键表   WebRequestCallback
 */
public interface WebRequestListener {
	/**
	* 异步开始信息
	* @param msgFlag
	* */
	void			requestJsonOnStart(int msgFlag);
	/**
	* 异步结束后返回成功信息
	* @param tag
	* @param msgFlag
	* */
	void			requestJsonOnSucceed(String tag, int msgFlag);
	/**
	* 接口返回异常信息
	* @param msgFlag
	* */
	void			requestJsonOnError(int msgFlag, WebListAsset webListAsset);
}
