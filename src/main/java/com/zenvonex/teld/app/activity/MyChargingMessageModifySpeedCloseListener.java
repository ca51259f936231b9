/*
 * Closes the charge speed popup from its close control; chargeModeText and fastFlag stay as they
 * were.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

final class MyChargingMessageModifySpeedCloseListener implements View.OnClickListener {
	final MyChargingMessageModifyActivity activity;

    MyChargingMessageModifySpeedCloseListener(MyChargingMessageModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.chargeSpeedPopup.dismiss();
	}
}
