/*
 * Callback for a confirm dialog on the charging binding screen in which confirm and cancel both
 * only dismiss the dialog, leaving the activity, its loading view and scanning untouched.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

final class MyChargingBindingCloseDialogListener implements DialogCallback {
    final MyChargingBindingActivity activity;
    private final ConfirmDialog dialog;

    MyChargingBindingCloseDialogListener(MyChargingBindingActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public final void onConfirm() {
		dialog.dismiss(); //关闭dialog
	}
	
	@Override
	public final void onCancel() {
		dialog.dismiss(); //关闭dialog
	}
}
