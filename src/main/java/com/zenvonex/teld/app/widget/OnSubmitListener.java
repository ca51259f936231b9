/*
 * Receives the submitted input content as a single string.
 */
package com.zenvonex.teld.app.widget;

/**
 * FaceView提交输入内容的回调
 */
public interface OnSubmitListener {
	void onSubmit(String content);
}
