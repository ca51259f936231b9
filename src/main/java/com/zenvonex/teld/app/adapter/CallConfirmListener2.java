/*
 * Callback for the call-confirmation dialog: on confirm it starts a dial intent for a tel: URI
 * built from the stored number and then closes the dialog; on cancel it only closes the dialog.
 */
package com.zenvonex.teld.app.adapter;

import android.content.Intent;
import android.net.Uri;

import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

final class CallConfirmListener2 implements DialogCallback {
	private final String phoneNumber;
	private final ConfirmDialog dialog;
	final ChargePileOrderAdapter owner;

	CallConfirmListener2(ChargePileOrderAdapter owner, String phoneNumber,
			ConfirmDialog dialog) {
		this.owner = owner;
		this.phoneNumber = phoneNumber;
		this.dialog = dialog;
	}

	@Override
	public void onConfirm() {
		// ACTION_CALL places the call directly instead of opening the dialer, which on Android
		// requires the CALL_PHONE permission.
		Intent intent = new Intent(Intent.ACTION_CALL);
		Uri data = Uri.parse("tel:" + phoneNumber);
		intent.setData(data);
		owner.activity.startActivity(intent);
		dialog.dismiss();
	}

	@Override
	public void onCancel() {
		dialog.dismiss();
	}

}
