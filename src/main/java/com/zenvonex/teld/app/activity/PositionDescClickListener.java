/*
 * Handles the pile position description option. After closing the action popup it opens
 * OptionReceiveActivity with type "8", the first station's position description as "message", and
 * the station's id and name. Missing or empty details give a network-error toast instead.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.zenvonex.teld.libs.util.DensityUtil;

/*
 * 充电桩位置描述
 */
final class PositionDescClickListener implements View.OnClickListener {
	final PlantStationDetailsActivity activity;

	PositionDescClickListener(PlantStationDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.actionPopup.dismiss();
		// The size check keeps the get(0) calls below from throwing when the detail list is empty.
		if (activity.stationDetailView.stationDetails == null || activity.stationDetailView.stationDetails.size() == 0) {
			DensityUtil.showToast(activity, "网络在开小差，检查后再试吧", Toast.LENGTH_SHORT);
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("type", "8");
			bundle.putString("message", activity.stationDetailView.stationDetails.get(0).getPositionDesc());
			bundle.putString("stationId", activity.stationDetailView.stationDetails.get(0).getStationId());
			bundle.putString("stationName", activity.stationDetailView.stationDetails.get(0).getStationName());
			activity.startNextActivity(bundle, OptionReceiveActivity.class);
		}
	}
}
