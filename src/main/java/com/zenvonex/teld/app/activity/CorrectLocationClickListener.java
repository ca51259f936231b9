/*
 * Handles the location-correction entry in the station action popup. It closes the popup and, when
 * station details have loaded, passes the first station's latitude, longitude, id and name to
 * CorrectMapLocActivity; otherwise it shows a network-error toast.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.zenvonex.teld.libs.util.DensityUtil;

/*
 * 纠正地理位置
 */
final class CorrectLocationClickListener implements View.OnClickListener {
	final PlantStationDetailsActivity activity;

	CorrectLocationClickListener(PlantStationDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.actionPopup.dismiss();
		// Null or empty details mean there is no station to correct, and the check also protects
		// the get(0) calls below from an IndexOutOfBoundsException.
		if (activity.stationDetailView.stationDetails == null || activity.stationDetailView.stationDetails.size() == 0) {
			DensityUtil.showToast(activity, "网络在开小差，检查后再试吧", Toast.LENGTH_SHORT);
		} else {
			Bundle bundle = new Bundle();
			// Only element 0 is read, and the coordinates travel as strings because putString
			// takes the values the model's getters return.
			bundle.putString("stationLat", activity.stationDetailView.stationDetails.get(0).getLat());
			bundle.putString("stationLng", activity.stationDetailView.stationDetails.get(0).getLng());
			bundle.putString("stationId", activity.stationDetailView.stationDetails.get(0).getStationId());
			bundle.putString("stationName", activity.stationDetailView.stationDetails.get(0).getStationName());
			activity.startNextActivity(bundle, CorrectMapLocActivity.class);
		}
	}
}
