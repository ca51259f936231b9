/*
 * Closes the share popup from its close control, leaving shared and the share text unchanged.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

final class MyChargingMessageModifyShareCloseListener implements View.OnClickListener {
    final MyChargingMessageModifyActivity activity;

    MyChargingMessageModifyShareCloseListener(MyChargingMessageModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.sharePopup.dismiss();
	}
}
