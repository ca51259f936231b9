/*
 * Redraws the national map when a camera move finishes, choosing a detail level from the zoom: 3.1
 * or below is national, up to 6.5 provinces, above 8 single stations, and cities in between.
 * Entering a new level clears the map, re-adds the location marker and adds that level's markers,
 * while the station level hands drawing to uiHandler message 0 with the current projection queued.
 * currentZoom holds the previous finished zoom, so the middle band can tell which way the camera
 * came from.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.zenvonex.teld.app.bean.NationalProStaInfo;

final class MapZoomChangeListener implements AMap.OnCameraChangeListener {

	final NationalMapActivity mapActivity;
	private final View hintView;

	MapZoomChangeListener(NationalMapActivity nationalMapActivity,
			View view) {
		mapActivity=nationalMapActivity;
		this.hintView = view;
	}
	
	// mapLevel: 3 whole country, 2 provinces, 1 cities, 0 single stations
	public final void onCameraChangeFinish(final CameraPosition cameraPosition) {
		// The hint view starts from the zoom, hidden above 8 and shown otherwise; later branches
		// may change it, and the branch that returns to cities from 8 or above hides it again.
		if (cameraPosition.zoom > 8.0F) {
			this.hintView.setVisibility(View.GONE);
		} else {
			this.hintView.setVisibility(View.VISIBLE);
		}

		// The national level is redrawn on every finished move at this zoom, even when mapLevel
		// was already 3.
		if (cameraPosition.zoom <= 3.1F) {
			mapActivity.currentZoom = cameraPosition.zoom;
			mapActivity.aMap.clear();
			mapActivity.mapLevel = 3;
			mapActivity.addNationalMarker();
		} else if (cameraPosition.zoom <= 6.5F) {
			mapActivity.currentZoom = cameraPosition.zoom;
			if (mapActivity.mapLevel != 2) {
				mapActivity.mapLevel = 2;
				this.hintView.setVisibility(View.VISIBLE);
				mapActivity.aMap.clear();
				mapActivity.locationMarker = mapActivity.aMap
						.addMarker(mapActivity.locationOptions);
				for (int i = 0; i < mapActivity.provinceStations.size(); i++) {
					mapActivity.addProvinceMarker((NationalProStaInfo) mapActivity.provinceStations
									.get(i));
				}
			}
		} else if (cameraPosition.zoom > 8.0F) {
			mapActivity.currentZoom = cameraPosition.zoom;
			// Already at station level: only the new projection is queued and uiHandler is asked
			// to redraw the stations, without clearing the map.
			if (mapActivity.mapLevel == 0) {
				mapActivity.projections.add(mapActivity.aMap.getProjection());
				mapActivity.uiHandler.sendEmptyMessage(0);
			} else {
				mapActivity.mapLevel = 0;
				mapActivity.aMap.clear();
				mapActivity.locationMarker = mapActivity.aMap
						.addMarker(mapActivity.locationOptions);
				// clusterState -1 and the queued projection set up a fresh station pass; if an
				// animation is running it is reset and the pass is delayed by 400 ms.
				mapActivity.clusterState = -1;
				mapActivity.projections.add(mapActivity.aMap.getProjection());
				if (mapActivity.animating) {
					mapActivity.resetAnimating();
					mapActivity.uiHandler.sendEmptyMessageDelayed(0, 400L);
				} else {
					mapActivity.uiHandler.sendEmptyMessage(0);
				}
			}
		} else if (mapActivity.currentZoom <= 6.5F && cameraPosition.zoom > 6.5F) {
			mapActivity.currentZoom = cameraPosition.zoom;
			if (mapActivity.mapLevel != 1) {
				mapActivity.mapLevel = 1;
				this.hintView.setVisibility(View.VISIBLE);
				mapActivity.aMap.clear();
				mapActivity.locationMarker = mapActivity.aMap
						.addMarker(mapActivity.locationOptions);
				for (int i = 0; i < mapActivity.cityStations.size(); i++) {
					mapActivity.addCityMarker(mapActivity.cityStations.get(i));
				}
			}
		} else if (mapActivity.currentZoom >= 6.5F
				&& cameraPosition.zoom <= 6.5F) {
			mapActivity.currentZoom = cameraPosition.zoom;
			if (mapActivity.mapLevel != 2) {
				mapActivity.mapLevel = 2;
				this.hintView.setVisibility(View.VISIBLE);
				mapActivity.aMap.clear();
				mapActivity.locationMarker = mapActivity.aMap
						.addMarker(mapActivity.locationOptions);
				for (int i = 0; i < mapActivity.provinceStations.size(); i++) {
					mapActivity.addProvinceMarker((NationalProStaInfo) mapActivity.provinceStations
									.get(i));
				}
			}
		} else if (mapActivity.currentZoom >= 8.0F && cameraPosition.zoom <= 8.0F) {
			mapActivity.currentZoom = cameraPosition.zoom;
			if (mapActivity.mapLevel != 1) {
				mapActivity.mapLevel = 1;
				mapActivity.aMap.clear();
				mapActivity.locationMarker = mapActivity.aMap
						.addMarker(mapActivity.locationOptions);
				this.hintView.setVisibility(View.GONE);
				for (int i = 0; i < mapActivity.cityStations.size(); i++) {
					mapActivity.addCityMarker(mapActivity.cityStations.get(i));
				}
			}
		} else
			mapActivity.currentZoom = cameraPosition.zoom;
	}

	public final void onCameraChange(CameraPosition cameraPosition) {
	}
}
