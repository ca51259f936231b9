/*
 * Sets both the appointment screen's filter layout and its mask to GONE, taking them out of layout
 * and touch handling.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

final class HideViewsRunnable implements Runnable {
	final ChargingAppointmentActivity activity;

	HideViewsRunnable(ChargingAppointmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.filterLayout.setVisibility(View.GONE);
		activity.filterMask.setVisibility(View.GONE);
	}
}
