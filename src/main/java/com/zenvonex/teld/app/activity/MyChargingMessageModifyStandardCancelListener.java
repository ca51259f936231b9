/*
 * Closes the pile type popup from its cancel button; pileTypeText and chargePoint stay as they
 * were.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

final class MyChargingMessageModifyStandardCancelListener implements View.OnClickListener {
	final MyChargingMessageModifyActivity activity;

    MyChargingMessageModifyStandardCancelListener(MyChargingMessageModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.pileTypePopup.dismiss();
	}
}
