/*
 * Click handler that only closes the pile details activity's pile type popup, leaving the current
 * selection unchanged.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

/** 隐藏 */
final class CancelPopupListener implements View.OnClickListener {

	final MyChargingMessageSeeActivity activity;

	CancelPopupListener(MyChargingMessageSeeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.pileTypePopup.dismiss();
	}
}
