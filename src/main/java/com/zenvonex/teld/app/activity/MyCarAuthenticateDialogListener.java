/*
 * Handles the two buttons of a confirm dialog on the car authentication screen: confirm submits
 * the car certification and then closes the dialog, and cancel only closes it.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

final class MyCarAuthenticateDialogListener implements DialogCallback {
	final MyCarAuthenticateActivity activity;
	private final ConfirmDialog dialog;

    MyCarAuthenticateDialogListener(MyCarAuthenticateActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onConfirm() {
		// Submission is requested first, so the dialog is still open while submitCarCertification
		// runs.
		activity.submitCarCertification();
		dialog.dismiss(); //关闭dialog
	}

	@Override
	public final void onCancel() {
		dialog.dismiss(); //关闭dialog
	}
}
