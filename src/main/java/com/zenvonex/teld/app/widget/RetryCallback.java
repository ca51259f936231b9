/*
 * Called by DetectTypeView's retry button; the dialog is not dismissed.
 */
package com.zenvonex.teld.app.widget;

/**
 * DetectTypeView的重试按键回调
 */
public interface RetryCallback {
	void onRetry();
}
