/*
 * Confirm-dialog callback for OrderPaymentActivity: confirming passes a click event tagged
 * payCharge to EventTracker, calls sendStationMessage, starts a call intent with a bottom-in
 * transition and dismisses the dialog; cancelling only dismisses it.
 */
package com.zenvonex.teld.app.activity;

import android.content.Intent;
import android.net.Uri;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.EventTracker;
import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

import java.util.HashMap;

final class PaymentDialogCallback implements DialogCallback {

	final OrderPaymentActivity activity;
	private final ConfirmDialog dialog;

	PaymentDialogCallback(OrderPaymentActivity orderPaymentActivity,
			ConfirmDialog confirmDialog) {
		activity = orderPaymentActivity;
		dialog = confirmDialog;
	}

	public void onConfirm() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("cateItemType", "payCharge");
		EventTracker.trackEvent(activity,
				activity.getString(R.string.dcclickon_chargestation_call_button), map);
		activity.sendStationMessage("", "");
		Intent dialIntent = new Intent(Intent.ACTION_CALL,
				Uri.parse(""));
		// ACTION_CALL places the call directly instead of opening the dialer, and Android allows
		// it only with the CALL_PHONE permission.
		activity.startActivity(dialIntent);
		activity.overridePendingTransition(R.anim.bottom_in, R.anim.hold);
		dialog.dismiss();
	}

	public void onCancel() {
		dialog.dismiss();
	}

}
