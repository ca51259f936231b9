/*
 * Click handler that deletes one timing entry, removing its row view from the container and its
 * model from timingList so the two stay in step.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.widget.TextView;

import com.zenvonex.teld.app.entity.TimingModle;

/** 删除时间按钮点击 */
final class RemoveTimingItemListener implements View.OnClickListener {

	final MyChargingMessageSeeActivity activity;

	private final TimingModle timingModel;
	
	private final TextView view;

	RemoveTimingItemListener(MyChargingMessageSeeActivity activity, TextView view, TimingModle modle) {
		this.activity = activity;
		this.view = view;
		this.timingModel = modle;
	}

	@Override
	public void onClick(View v) {
		activity.timingContainer.removeView(view);
		activity.timingList.remove(timingModel);
		// Only removing the last entry triggers refreshTimingList; other removals leave the
		// remaining rows as they are.
		if (activity.timingList.size() == 0) {
			activity.refreshTimingList();
		}
	}

}
