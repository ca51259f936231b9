/*
 * Opens ViewPagerEyeActivity for the adapter's station, passing only its station ID under the key
 * stationId.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.activity.ViewPagerEyeActivity;

/**
 * 实景view的点击
 */
final   class StationEyeClickListener implements  View.OnClickListener{
	final PlantStationAdapter adapter;

	@Override
	public final void onClick(View view) {
		Bundle bundle = new Bundle();
		bundle.putString("stationId", adapter.station.getStationId());
		adapter.activity.startNextActivity(bundle,
				ViewPagerEyeActivity.class);
	}

	StationEyeClickListener(PlantStationAdapter adapter) {
		this.adapter = adapter;
	}

}
