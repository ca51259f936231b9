/*
 * Confirm-dialog callback on the station details screen. Confirming opens
 * MyCarAuthenticateActivity and closes the dialog; cancelling only closes it.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;

import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

/*
 * 车辆认证
 */
final class AuthenticateDialogListener implements DialogCallback {
	final PlantStationDetailsActivity activity;
	private final ConfirmDialog dialog;

	AuthenticateDialogListener(PlantStationDetailsActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onConfirm() {
		Bundle bundle = new Bundle();
		// The key and the value of this extra are the same literal, and it is the only extra
		// passed to the authentication screen.
		bundle.putString("fromMain", "fromMain");
		activity.startNextActivity(bundle, MyCarAuthenticateActivity.class);
		dialog.dismiss();
	}

	@Override
	public final void onCancel() {
		dialog.dismiss();
	}
}
