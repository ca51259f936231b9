/*
 * Confirm-dialog callback that places a phone call to the given number from the station details
 * screen. On confirm it records a tracking event and a station operation first, then starts an
 * ACTION_CALL intent with a zoom transition and closes the dialog; cancel only closes it.
 */
package com.zenvonex.teld.app.activity;

import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.EventTracker;
import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

/*
 * 电话弹出框按钮监听器
 */
final class CallServiceDialogListener2 implements DialogCallback {
	final PlantStationDetailsActivity activity;
	private final ConfirmDialog dialog;
	private final String phoneNumber;

	CallServiceDialogListener2(
			PlantStationDetailsActivity activity,
			String phoneNumber,
			ConfirmDialog dialog) {
		this.activity = activity;
		this.phoneNumber = phoneNumber;
		this.dialog = dialog;
	}

	@Override
	public final void onConfirm() {
		// 事件统计
		HashMap<String, String> cateItemType = new HashMap<String, String>();
		// The tracking attribute marks the call as coming from the station detail page, and the
		// event name comes from the track_call_service string resource.
		cateItemType.put("cateItemType", "stationDetail");
		EventTracker.trackEvent(activity, activity.getString(R.string.track_call_service), cateItemType);

		// 统计
		activity.postStationOperation("1", "拨打客服电话");
		// ACTION_CALL dials at once instead of opening the dialer, which on Android requires the
		// CALL_PHONE permission.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
		activity.startActivity(intent);
		// overridePendingTransition has to follow startActivity to apply to that transition.
		activity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
		dialog.dismiss();
	}

	@Override
	public final void onCancel() {
		dialog.dismiss();
	}
}
