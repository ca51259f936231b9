/*
 * Selects slow charging: shows the slow label and sets fastFlag to "0" (the fast option sets "1"),
 * then closes the charge speed popup.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

final class MyChargingMessageModifySpeedSlowListener implements View.OnClickListener {
    final MyChargingMessageModifyActivity activity;

    MyChargingMessageModifySpeedSlowListener(MyChargingMessageModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.chargeModeText.setText("慢充");
		activity.fastFlag = "0";
		activity.chargeSpeedPopup.dismiss();
	}
}
