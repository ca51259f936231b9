/*
 * Callbacks for the delete-pile confirm dialog: confirming closes the dialog and then calls
 * deletePile on the pile details activity, while cancelling only closes it.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

/** 删除桩确定回调 */
final class ConfirmDialogHandler implements DialogCallback {
	private final ConfirmDialog dialog;
	
	final MyChargingMessageSeeActivity activity;

	ConfirmDialogHandler(MyChargingMessageSeeActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onConfirm() {
		dialog.dismiss();
		activity.deletePile();
	}

	@Override
	public void onCancel() {
		dialog.dismiss();
	}

}
