/*
 * Opens the matching screen when a saved search history row is tapped, branching on the entry's
 * station type. Type 1 records an analytics event and opens the station detail page by id. Type 2
 * searches around the entry's stored coordinates. Type 3 runs a keyword search around the device's
 * last known location. Any other type does nothing.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.PlantStationDetailsActivity;
import com.zenvonex.teld.app.activity.StationSearchActivity;
import com.zenvonex.teld.app.entity.HistoryListEntity;
import com.zenvonex.teld.app.utils.EventTracker;
import com.zenvonex.teld.app.utils.LocationHelper;

import java.util.HashMap;

final class HistoryItemClickListener implements View.OnClickListener {

	private final int position;
	final SoundSearchHistoryAdapter adapter;

	HistoryItemClickListener(SoundSearchHistoryAdapter adapter,int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		AMapLocation location;
		Bundle bundle;

		// Only type 1 uses this bundle; types 2 and 3 each build their own.
		bundle = new Bundle();
		switch (adapter.historyList.get(position).getStationType()) {
		case 1:
			HashMap<String,String> map = new HashMap<>();
			map.put("accessType","historySearchListAdapter");
			EventTracker.trackEvent(adapter.activity,adapter.activity.getString(R.string.plantDetails_tag),map);
			bundle.putString("stationId", adapter.historyList.get(position).getId());
			adapter.activity.startNextActivity(bundle,PlantStationDetailsActivity.class, true);
			break;

		case 2:
			HistoryListEntity model = adapter.historyList.get(position);
			double da = 0, db = 0;
			// A coordinate that is missing or not a number throws here and the exception is
			// ignored, so any coordinate not yet parsed stays at 0.
			try {
				da = Double.parseDouble(model.getLat());
				db = Double.parseDouble(model.getLng());
			} catch (Exception e) {
			}
			bundle = new Bundle();
			bundle.putDouble("staArmLatD",da);
			bundle.putDouble("staArmLngD",db);
			bundle.putBoolean("isMyLocationFlag", false);
			bundle.putBoolean("mapFlag", false);
			bundle.putString("keyWord", "");
			// Strips the six-character suffix 附近的充电站 so only the place name is passed; for
			// example, "X附近的充电站" becomes "X". The full name still goes into topTextViewValue.
			if(model.getName().endsWith("附近的充电站")) {
				bundle.putString("armAddrWord",model.getName().substring(0,model.getName().length()-6));
			}
			else {
				bundle.putString("armAddrWord",model.getName());
			}
			bundle.putString("topTextViewValue", model.getName());
			adapter.activity.startNextActivity(bundle, StationSearchActivity.class, true);
			break;

		case 3:
			location = LocationHelper.getLastLocation(adapter.activity);
			bundle = new Bundle();
			bundle.putDouble("staArmLatD", location.getLatitude());
			bundle.putDouble("staArmLngD", location.getLongitude());
			// The search centres on the last location and marks it as the user's own, with the
			// entry's name as the keyword and an empty address word.
			bundle.putBoolean("isMyLocationFlag", true);
			bundle.putBoolean("mapFlag", false);
			bundle.putString("keyWord", adapter.historyList.get(position).getName());
			bundle.putString("armAddrWord", "");
			adapter.activity.startNextActivity(bundle, StationSearchActivity.class, true);
		}
	}
}
