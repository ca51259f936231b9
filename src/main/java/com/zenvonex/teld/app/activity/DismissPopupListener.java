/*
 * Click handler that only dismisses the pile details activity's pile type popup; no field or
 * selection is changed.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

/** 隐藏 */
final class DismissPopupListener implements View.OnClickListener {

	final MyChargingMessageSeeActivity activity;

	DismissPopupListener(MyChargingMessageSeeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.pileTypePopup.dismiss();
	}

}
