/*
 * Handles marker taps on the national map by going one level deeper. The national marker moves the
 * camera and then posts a station-position request, and a province or city marker zooms to the
 * next level. At station level a marker either opens its info window or, when its type is -1,
 * animates two zoom steps closer and queues a station redraw.
 */
package com.zenvonex.teld.app.activity;

import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.zenvonex.teld.app.bean.CityStaMapInfo;

final class MarkerClickListener implements OnMarkerClickListener {

	final NationalMapActivity mapActivity;

	MarkerClickListener(NationalMapActivity nationalMapActivity) {
		mapActivity = nationalMapActivity;
	}
	
	public boolean onMarkerClick(Marker marker) {
		if (mapActivity.mapLevel == 3) {
			mapActivity.moveCamera(new LatLng(32.0181997355, 112.15565800114804),
					mapActivity.currentZoom, true);
			mapActivity.uiHandler.post(new MapRefreshRunnable(this));
		} else if (mapActivity.mapLevel == 2) {
			mapActivity.zoomToCityLevel(marker);
		} else if (mapActivity.mapLevel == 1) {
			mapActivity.zoomToStationLevel(marker);
		} else {
			// Only one info window stays open: the previous infoMarker is closed before another is
			// shown.
			if (mapActivity.infoMarker != null) {
				mapActivity.infoMarker.hideInfoWindow();
				mapActivity.infoMarker = null;
			}
			CityStaMapInfo staInfo = (CityStaMapInfo) marker.getObject();
			if (staInfo.getCurMakerType() != -1) {
				marker.showInfoWindow();
				mapActivity.infoMarker = marker;
			} else {
				CameraPosition cp = new CameraPosition.Builder()
						.target(marker.getPosition())
						.zoom(mapActivity.currentZoom + 2).bearing(0).tilt(0)
						.build();

				mapActivity.aMap.animateCamera(CameraUpdateFactory.newCameraPosition(cp),
						1000L, null);

				mapActivity.projections.add(mapActivity.aMap.getProjection());
				mapActivity.uiHandler.sendEmptyMessage(0);
			}
		}
		return true;
	}
}
