/*
 * Handles a tap on a voice search result row using the same position split as SoundSearchAdapter.
 * A destination tap records a history entry of type 2, parses the destination's coordinates and
 * opens StationSearchActivity with a bundle describing the area search. A station tap tracks an
 * event, records a history entry of type 1 and opens PlantStationDetailsActivity with the station
 * id. The model is read at click time, so the stored index applies to the lists current at that
 * moment.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.PlantStationDetailsActivity;
import com.zenvonex.teld.app.activity.StationSearchActivity;
import com.zenvonex.teld.app.bean.SoundSearchDestinationsModel;
import com.zenvonex.teld.app.entity.HistoryListEntity;
import com.zenvonex.teld.app.utils.EventTracker;

import java.util.HashMap;

final class SoundSearchItemClickListener implements View.OnClickListener {
	final SoundSearchAdapter adapter;
	private final int position;

	SoundSearchItemClickListener(SoundSearchAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		Bundle bundle = null;
		if (position <= adapter.model.getDestinations().size() - 1) {
			// 如果是地点
			HistoryListEntity entity = new HistoryListEntity();
			entity.setName(adapter.model.getDestinations().get(position).getName() + "附近的充电站");
			entity.setLng(adapter.model.getDestinations().get(position).getLng());
			entity.setLat(adapter.model.getDestinations().get(position).getLat());
			entity.setStationType(2);
			adapter.activity.addHistory(entity);
			SoundSearchDestinationsModel model = adapter.model.getDestinations().get(position);
			Bundle searhDBundle = new Bundle();
			double lat = 0.0;
			double lng = 0.0;
			// If a parse throws, the coordinate not yet set stays 0.0; a bad longitude still
			// leaves a parsed latitude in place.
			try {
				lat = Double.parseDouble(model.getLat());
				lng = Double.parseDouble(model.getLng());
			}catch (Exception e){

			}
			searhDBundle.putDouble("staArmLatD", lat);// 目的地纬度
			searhDBundle.putDouble("staArmLngD", lng);  // 目的地经度
			searhDBundle.putBoolean("isMyLocationFlag", false);
			searhDBundle.putBoolean("mapFlag", false);
			searhDBundle.putString("keyWord", "");// 关键词
			searhDBundle.putString("armAddrWord", model.getName());// 查询的道路名
			searhDBundle.putString("topTextViewValue", model.getName() + "附近的充电站");// 主页面title的名字
			adapter.activity.startNextActivity(searhDBundle, StationSearchActivity.class, true);
		} else {
			// Guards the station lookup when the position is past all destinations but there are
			// no stations.
			if (adapter.model.getStations().size() > 0) {
				// 如果不是地点
				HashMap<String, String> extras = new HashMap<String, String>();
				extras.put("accessType", "soundSearchAdapter");
				EventTracker.trackEvent(adapter.activity, adapter.activity.getString(R.string.TAG_PLANT_STATION_DETAILS_CLICK), extras);
				HistoryListEntity entity = new HistoryListEntity();
				// The station index is the position minus the destination count, e.g. position 3
				// with 2 destinations reads station 1.
				entity.setName(adapter.model.getStations().get(position - adapter.model.getDestinations().size()).getName());
				entity.setDistance(adapter.model.getStations().get(position - adapter.model.getDestinations().size()).getDistance());
				entity.setId(adapter.model.getStations().get(position - adapter.model.getDestinations().size()).getId());
				entity.setStationType(1);
				adapter.activity.addHistory(entity);
				bundle = new Bundle();
				bundle.putString("stationId", adapter.model.getStations().get(position - adapter.model.getDestinations().size()).getId());
				adapter.activity.startNextActivity(bundle, PlantStationDetailsActivity.class, true);
			}
		}
	}


}
