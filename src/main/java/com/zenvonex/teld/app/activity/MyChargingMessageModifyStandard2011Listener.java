/*
 * Selects the 2011 national standard pile type: shows its label, sets chargePoint to "01" (the
 * 2015 option sets "02"), then closes the pile type popup.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

final class MyChargingMessageModifyStandard2011Listener implements View.OnClickListener {
	final MyChargingMessageModifyActivity activity;

    MyChargingMessageModifyStandard2011Listener(MyChargingMessageModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.pileTypeText.setText("国标2011");
		activity.chargePoint = "01";
		activity.pileTypePopup.dismiss();
	}
}
