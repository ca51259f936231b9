/*
 * Dialog callback for the capture screen in which confirm and cancel both do the same thing: they
 * dismiss the dialog and start no other action, so the dialog works as an acknowledge-only prompt.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

/*
 * 弹出框按钮监听器
 */
final class CaptureDialogListener implements DialogCallback {
	final CaptureActivity activity;
	private final ConfirmDialog dialog;

	CaptureDialogListener(CaptureActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onConfirm() {
		dialog.dismiss();
	}

	@Override
	public final void onCancel() {
		dialog.dismiss();
	}
}
