/*
 * Handles the buttons of a dialog that offers to call a service number. Cancel only dismisses it.
 * Confirm logs an analytics event tagged as coming from the "me" page, places the call with a
 * slide transition, then dismisses the dialog.
 */
package com.zenvonex.teld.app.fragment;

import android.content.Intent;
import android.net.Uri;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.EventTracker;
import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

import java.util.HashMap;

final class CallDialogListener implements DialogCallback {
	final UserMyFragment owner;
	private final ConfirmDialog dialog;
	private final String phone;

	CallDialogListener(UserMyFragment owner, String phone, ConfirmDialog dialog) {
		this.owner = owner;
		this.phone = phone;
		this.dialog = dialog;
	}

	@Override
	public final void onCancel() {
		this.dialog.dismiss();
	}

	@Override
	public final void onConfirm() {
		HashMap<String, String> eventParams = new HashMap<String, String>();
		eventParams.put("cateItemType", "me");
		EventTracker.trackEvent(this.owner.mainActivity, this.owner.getString(R.string.event_acc_callservice), eventParams);
		// ACTION_CALL dials at once without showing the dialer screen, and it needs the CALL_PHONE
		// permission.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + this.phone));
		this.owner.startActivity(intent);
		this.owner.mainActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		this.dialog.dismiss();
	}
}
