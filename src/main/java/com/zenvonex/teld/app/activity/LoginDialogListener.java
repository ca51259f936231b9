/*
 * Callbacks for the login prompt dialog: confirming opens the login screen with an empty bundle,
 * while cancelling closes the dialog and reruns the activity's onResume.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;

import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

/** 登录提示确定回调 */
final class LoginDialogListener implements DialogCallback {
	private final ConfirmDialog dialog;

	final MyChargingMessageSeeActivity activity;

	LoginDialogListener(MyChargingMessageSeeActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onConfirm() {
		dialog.dismiss();
		activity.startNextActivity(new Bundle(), LoginActivity.class);
	}

	@Override
	public void onCancel() {
		dialog.dismiss();
		// onResume is called directly and any exception it throws is swallowed, so a failed
		// refresh leaves the screen as it was.
		try {
			activity.onResume();
		} catch (Exception e) {
		}
	}
}
