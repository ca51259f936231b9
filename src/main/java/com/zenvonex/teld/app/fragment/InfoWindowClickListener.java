/*
 * When any info window is tapped, hides the window of the fragment's selected marker if it is
 * open. It then clears that selection, so the next tap starts with none.
 */
package com.zenvonex.teld.app.fragment;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

final class InfoWindowClickListener implements AMap.OnInfoWindowClickListener {
	final StationSearchMapFragment owner;

	InfoWindowClickListener(StationSearchMapFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public final void onInfoWindowClick(Marker marker) {
		marker.getObject();
		if (this.owner.selectedMarker != null) {
			if (this.owner.selectedMarker.isInfoWindowShown())
				this.owner.selectedMarker.hideInfoWindow();
			this.owner.selectedMarker = null;
		}
	}
}
