/*
 * TipDialog's buttons call these, and the dialog is then not dismissed for them.
 */
package com.zenvonex.teld.app.widget;

/**
 * ConfirmDialog的按键回调
 */
public interface DialogCallback {
	void onConfirm();

	void onCancel();
}
