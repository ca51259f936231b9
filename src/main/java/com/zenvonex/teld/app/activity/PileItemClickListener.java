/*
 * Opens the details screen for a tapped pile with its terminal code, apply id, station id and
 * station name, and waits for a result under request code 10000.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * 桩列表点击事件
 */
final class PileItemClickListener implements AdapterView.OnItemClickListener {

	final MyChargingPileActivity activity;

	PileItemClickListener(MyChargingPileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Rows are offset by one, so row 0 and any row past the end are ignored; with 3 stations,
		// rows 1 to 3 map to stations 0 to 2.
		if ((position - 1) < 0 || (position - 1) >= activity.adapter.stations.size())
			return;

		Bundle bundle = new Bundle();

		if (activity.adapter != null && activity.adapter.stations != null && activity.adapter.stations.size() != 0) {
			bundle.putString("TerminalCode", activity.adapter.stations.get(position - 1).getTerminalCode());
			bundle.putString("ApplyID", activity.adapter.stations.get(position - 1).getApplyID());
			bundle.putString("StationID", activity.adapter.stations.get(position - 1).getStationID());
			bundle.putString("StationName", activity.adapter.stations.get(position - 1).getStationName());

			activity.startNextActivityForResult(bundle, MyChargingMessageSeeActivity.class, 10000);
		}
	}
}
