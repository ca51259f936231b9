/*
 * Decides what a marker tap does. The pick-point marker toggles its own info window. A station
 * marker closes any open windows and becomes the selected marker with its window shown. A cluster
 * marker zooms the camera in on it and queues a reload of visible stations.
 */
package com.zenvonex.teld.app.fragment;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.zenvonex.teld.app.bean.StationInfo;

final class MarkerClickListener implements AMap.OnMarkerClickListener {
	final StationSearchMapFragment owner;

	MarkerClickListener(StationSearchMapFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public final boolean onMarkerClick(Marker marker) {
		if ((this.owner.infoMarker != null)
				&& (marker.hashCode() == this.owner.infoMarker.hashCode())) {
			if (this.owner.infoMarker.isInfoWindowShown())
				this.owner.infoMarker.hideInfoWindow();
			else
				this.owner.infoMarker.showInfoWindow();
		} else {
			if (this.owner.selectedMarker != null) {
				if (this.owner.infoMarker != null)
					if (this.owner.infoMarker.isInfoWindowShown())
						this.owner.infoMarker.hideInfoWindow();
				if (this.owner.selectedMarker.isInfoWindowShown())
					this.owner.selectedMarker.hideInfoWindow();
				this.owner.selectedMarker = null;
			}
			// A marker type of -1 means a cluster. For example, at a stored zoom of 11 the camera
			// animates to zoom 13 over 800 ms.
			if (((StationInfo) marker.getObject()).getCurMakerType() != -1) {
				marker.showInfoWindow();
				this.owner.selectedMarker = marker;
			} else {
				// a cluster marker: zoom in on it and reload the visible stations
				this.owner.aMap.animateCamera(
						CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(marker.getPosition())
								.zoom(2.0F + this.owner.clusterThreshold).bearing(0.0F).tilt(0.0F).build()), 800L,
						null);
				this.owner.projections.add(this.owner.aMap.getProjection());
				this.owner.handler.sendEmptyMessage(0);
			}
		}
		// Returning true consumes the tap, so the map skips its own default marker handling.
		return true;
	}
}
