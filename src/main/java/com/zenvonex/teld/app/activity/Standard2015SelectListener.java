/*
 * Popup choice for the 2015 national standard pile type: shows its label, stores the remark code
 * "02" and closes the popup.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

/** 国标2015 */
final class Standard2015SelectListener implements View.OnClickListener {

	final MyChargingMessageSeeActivity activity;

	Standard2015SelectListener(MyChargingMessageSeeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.pileTypeText.setText("国标2015");
		activity.remark = "02";
		activity.pileTypePopup.dismiss();

	}

}
