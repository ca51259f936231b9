/*
 * Confirm-dialog callback: confirming starts an ACTION_CALL intent for the stored number through
 * the outer adapter's activity and then dismisses the dialog, while cancelling only dismisses it.
 */
package com.zenvonex.teld.app.adapter;

import android.content.Intent;
import android.net.Uri;

import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

final class CallConfirmListener implements DialogCallback {
	final ChargingAppointmentAdapter outerAdapter;
	private final String phoneNumber;
	private final ConfirmDialog dialog;

	CallConfirmListener(ChargingAppointmentAdapter outerAdapter, String phoneNumber, ConfirmDialog dialog) {
		this.outerAdapter = outerAdapter;
		this.phoneNumber = phoneNumber;
		this.dialog = dialog;
	}

	@Override
	public final void onConfirm() {
		// ACTION_CALL dials at once instead of opening the dialer, so startActivity throws a
		// SecurityException when the app lacks the CALL_PHONE permission.
		Intent intentDial = new Intent(android.content.Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
		outerAdapter.activity.startActivity(intentDial);

		dialog.dismiss();
	}

	@Override
	public final void onCancel() {
		dialog.dismiss();
	}
}
