/*
 * Handles the basic feedback entry in the station action popup, closing the popup first. Unlike
 * the options that open OptionReceiveActivity, it submits directly through the activity's static
 * submitFeedback.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.widget.Toast;

import com.zenvonex.teld.libs.util.DensityUtil;

/*
 * 提交电站反馈
 */
final class StationActionClickListener implements View.OnClickListener {
	final PlantStationDetailsActivity activity;

	StationActionClickListener(PlantStationDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.actionPopup.dismiss();
		// The feedback options open only when station details are loaded: type "1" with no
		// content.
		if (activity.stationDetailView.stationDetails == null || activity.stationDetailView.stationDetails.size() == 0) {
			DensityUtil.showToast(activity, "网络在开小差，检查后再试吧", Toast.LENGTH_SHORT);
		} else {
			// submitFeedback is static and takes the activity as an explicit argument.
			PlantStationDetailsActivity.submitFeedback(activity, "", "1");
		}
	}
}
