/*
 * Closes info windows when one is tapped on the national map: it hides the window of the station
 * attached to the tapped marker, then hides and forgets the activity's current infoMarker.
 */
package com.zenvonex.teld.app.activity;

import com.amap.api.maps.AMap.OnInfoWindowClickListener;
import com.amap.api.maps.model.Marker;
import com.zenvonex.teld.app.bean.CityStaMapInfo;

final class InfoWindowClickListener implements OnInfoWindowClickListener {

	final NationalMapActivity mapActivity;

	InfoWindowClickListener(NationalMapActivity nationalMapActivity) {
		mapActivity = nationalMapActivity;
	}
	
	public final void onInfoWindowClick(Marker marker) {
		CityStaMapInfo staInfo = (CityStaMapInfo) marker.getObject();
		if (staInfo.getMarker() != null)
			staInfo.getMarker().hideInfoWindow();
		if (mapActivity.infoMarker != null) {
			mapActivity.infoMarker.hideInfoWindow();
			mapActivity.infoMarker = null;
		}
	}
}
