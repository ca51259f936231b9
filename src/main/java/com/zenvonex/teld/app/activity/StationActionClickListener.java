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
		// The acknowledgement is posted only when station details are loaded. It uses an empty
		// first argument and "1".
		if (activity.stationDetailView.stationList == null || activity.stationDetailView.stationList.size() == 0) {
			DensityUtil.showToast(activity, "网络在开小差，检查后再试吧", Toast.LENGTH_SHORT);
		} else {
			activity.postStationAck("", "1");
		}
	}
}
