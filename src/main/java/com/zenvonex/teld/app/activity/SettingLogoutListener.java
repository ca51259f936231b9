/*
 * Callbacks for the logout confirmation dialog. Confirming runs SettingActivity.logout on the
 * activity and then dismisses the dialog; cancelling only dismisses it.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

final class SettingLogoutListener implements DialogCallback {
	final SettingActivity activity;
	private final ConfirmDialog dialog;
	
	SettingLogoutListener(SettingActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onConfirm() {
		SettingActivity.logout(activity);
		dialog.dismiss();
	}

	@Override
	public final void onCancel() {
		dialog.dismiss();
	}
	
}
