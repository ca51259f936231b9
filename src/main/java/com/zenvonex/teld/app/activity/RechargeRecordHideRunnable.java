/*
 * Hides the recharge record screen's filter panel and title panel together, using GONE so neither
 * keeps layout space.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

final class RechargeRecordHideRunnable implements Runnable {
	final RechargeRecordActivity activity;

	RechargeRecordHideRunnable(RechargeRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
        activity.filterPanel.setVisibility(View.GONE);
        activity.titlePanel.setVisibility(View.GONE);
	}
}
