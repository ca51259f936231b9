/*
 * Popup choice for the 2011 national standard pile type: shows its label, sets the activity's
 * remark code to "01" and closes the popup.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

/** 国标2011 */
final class Standard2011SelectListener implements View.OnClickListener {

	final MyChargingMessageSeeActivity activity;

	Standard2011SelectListener(MyChargingMessageSeeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.pileTypeText.setText("国标2011");
		activity.remark = "01";
		activity.pileTypePopup.dismiss();

	}

}
