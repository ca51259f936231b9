/*
 * Selects fast charging: shows the fast label and sets fastFlag to "1" (the slow option sets "0"),
 * then closes the charge speed popup.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

final class MyChargingMessageModifySpeedFastListener implements View.OnClickListener {
	final MyChargingMessageModifyActivity activity;

    MyChargingMessageModifySpeedFastListener(MyChargingMessageModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.chargeModeText.setText("快充");
		activity.fastFlag = "1";
		activity.chargeSpeedPopup.dismiss();
	}
}
