/*
 * Dialog callback for a notice with nothing to act on: confirming and cancelling both just dismiss
 * the dialog given at construction.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

/** 仅关闭对话框 */
final class DismissDialogListener implements DialogCallback {
	private final ConfirmDialog dialog;

	final MyChargingMessageSeeActivity activity;

	DismissDialogListener(MyChargingMessageSeeActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onConfirm() {
		dialog.dismiss();
	}

	@Override
	public void onCancel() {
		dialog.dismiss();
	}

}
