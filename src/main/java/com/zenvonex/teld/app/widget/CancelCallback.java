/*
 * Called by DetectTypeView's cancel button, which does not dismiss the dialog.
 */
package com.zenvonex.teld.app.widget;

/**
 * DetectTypeView的取消按键回调
 */
public interface CancelCallback {
	void onCancel();
}
