/*
 * Closes the fee type popup without changing parkFreeFlag or the fee text; the fee choices
 * themselves have their own listeners.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

final class MyChargingMessageModifyFeeCloseListener implements View.OnClickListener {
	final MyChargingMessageModifyActivity activity;

    MyChargingMessageModifyFeeCloseListener( MyChargingMessageModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.feeTypePopup.dismiss();
	}
}
