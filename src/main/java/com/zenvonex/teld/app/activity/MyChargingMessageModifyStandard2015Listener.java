/*
 * Selects the 2015 national standard pile type: shows its label, sets chargePoint to "02" (the
 * 2011 option sets "01"), then closes the pile type popup.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

final class MyChargingMessageModifyStandard2015Listener implements View.OnClickListener {
	final MyChargingMessageModifyActivity activity;

    MyChargingMessageModifyStandard2015Listener(MyChargingMessageModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.pileTypeText.setText("国标2015");
		activity.chargePoint = "02";
		activity.pileTypePopup.dismiss();
	}
}
