/*
 * Callbacks for a confirm dialog on the pile details screen: confirming logs a tracking event,
 * places a phone call and slides in the next screen, while cancelling only closes the dialog.
 */
package com.zenvonex.teld.app.activity;

import android.content.Intent;
import android.net.Uri;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.EventTracker;
import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

import java.util.HashMap;

/** 异常提示确定回调 */
final class CallServiceDialogListener implements DialogCallback {
	private final ConfirmDialog dialog;

	final MyChargingMessageSeeActivity activity;

	CallServiceDialogListener(MyChargingMessageSeeActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onConfirm() {
		// The event carries one attribute, cateItemType set to chargeFailed, under the label read
		// from the app_phone string resource.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("cateItemType", "chargeFailed");
		EventTracker.trackEvent(activity, activity.getString(R.string.app_phone), map);

		// ACTION_CALL dials at once instead of opening the dialer, so the app needs the call
		// permission for this to start.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		dialog.dismiss();
	}

	@Override
	public void onCancel() {
		dialog.dismiss();
	}

}
