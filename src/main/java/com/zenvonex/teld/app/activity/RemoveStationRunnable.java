/*
 * Removes the pager page whose station has the given terminal code and rebuilds the pager adapter
 * from the remaining list.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.adapter.ViewPagerAdapter;
import com.zenvonex.teld.app.utils.CommonUtils;

final class RemoveStationRunnable implements Runnable {

	final ChargingActivity activity;
	private final String terminalCode;

	RemoveStationRunnable(ChargingActivity activity, String terminalCode) {
		this.activity = activity;
		this.terminalCode = terminalCode;
	}

	@Override
	public final void run() {
		// Only the first match is removed, and pages without a station model are skipped.
		for (int i = 0; i < this.activity.chargingViews.size(); i++) {
			if (this.activity.chargingViews.get(i).getChargingStationModel() != null
					&& CommonUtils.isSameText(this.activity.chargingViews.get(i)
							.getChargingStationModel().getTerminalCode(), this.terminalCode)) {
				this.activity.chargingViews.remove(i);
				break;
			}
		}

		// A new adapter is set even when nothing matched, so the pager redraws from the current
		// list either way.
		this.activity.pagerAdapter = new ViewPagerAdapter(
				this.activity.chargingViews);
		this.activity.viewPager.setAdapter(this.activity.pagerAdapter);
	}
}
