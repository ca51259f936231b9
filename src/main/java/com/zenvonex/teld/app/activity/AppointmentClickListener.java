/*
 * Click handler that closes the filter only when it is open: it clears the open state, then slides
 * the filter layout out and fades its mask away.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

final class AppointmentClickListener implements View.OnClickListener {

	final ChargingAppointmentActivity activity;

	AppointmentClickListener(ChargingAppointmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.filterOpen) {
			activity.closeFilter();
			activity.slideOutView(activity.filterLayout);
			activity.fadeOutView(activity.filterMask);
		}
	}
}
