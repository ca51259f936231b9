/*
 * Closes the charge speed popup from its cancel button; chargeModeText and fastFlag stay as they
 * were.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

final class MyChargingMessageModifySpeedCancelListener implements View.OnClickListener {
    final MyChargingMessageModifyActivity activity;

    MyChargingMessageModifySpeedCancelListener(MyChargingMessageModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.chargeSpeedPopup.dismiss();
	}
}
