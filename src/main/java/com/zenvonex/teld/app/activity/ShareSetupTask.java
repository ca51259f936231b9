/*
 * Runnable that creates the station share helper, bound to the top menu and bottom bar views with
 * the "station" tag, and stores it in activity.resultHandler for ShareClickListener2; it then runs
 * the helper's isQqInstalled check.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.SharePopupHelper;

/*
 * 分享绑定
 */
final class ShareSetupTask implements Runnable {
	final PlantStationDetailsActivity activity;

	ShareSetupTask(PlantStationDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.resultHandler = new SharePopupHelper(activity, activity.findViewById(R.id.station_top_menu),
				activity.findViewById(R.id.station_bottom_ll), "station");
		activity.resultHandler.isQqInstalled(activity);
	}
}
