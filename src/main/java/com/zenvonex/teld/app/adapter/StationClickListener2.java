/*
 * Opens the station detail screen for the comment's station. Before that, it logs an analytics
 * event under the station-detail string with accessType "myCommentsAdapter".
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.PlantStationDetailsActivity;
import com.zenvonex.teld.app.bean.MyCommentsModel;
import com.zenvonex.teld.app.utils.EventTracker;

import java.util.HashMap;

final class StationClickListener2 implements View.OnClickListener
{
	final CommentListAdapter adapter;
	private final MyCommentsModel comment;

	StationClickListener2(CommentListAdapter adapter, MyCommentsModel comment)
	{
		this.adapter = adapter;
		this.comment = comment;
	}

	@Override
	public void onClick(View v)
	{
		HashMap<String, String> attr = new HashMap<String, String>();
		attr.put("accessType", "myCommentsAdapter");
		EventTracker.trackEvent(adapter.activity, adapter.activity.getString(R.string.station_detail), attr);

		Bundle bundle = new Bundle();
		bundle.putString("stationId", comment.getStationId());
		// Latitude and longitude are passed as empty strings; only the station ID comes from the
		// comment.
		bundle.putString("stationLat", "");
		bundle.putString("stationLon", "");
		adapter.activity.startNextActivity(bundle, PlantStationDetailsActivity.class);
	}
}
