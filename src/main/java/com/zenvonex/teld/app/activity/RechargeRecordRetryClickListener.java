/*
 * Click listener that acts only while the activity's expanded flag is set. It then calls
 * hideFilterPanel and afterwards shows the filter panel and the title panel again; otherwise the
 * click does nothing.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

final class RechargeRecordRetryClickListener implements View.OnClickListener {
	final RechargeRecordActivity activity;

	RechargeRecordRetryClickListener(RechargeRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.expanded) {
			activity.hideFilterPanel();
			activity.showPanel(activity.filterPanel);//显示筛选器
			activity.showTitle(activity.titlePanel);//显示头部栏筛选器
		}
	}
}
