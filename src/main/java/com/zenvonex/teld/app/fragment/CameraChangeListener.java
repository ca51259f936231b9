/*
 * Acts only when the camera stops moving; moves in progress are ignored. It stores the final zoom
 * for the clustering decision, queues the current projection and sends message 0 to ask for a
 * reload of visible stations.
 */
package com.zenvonex.teld.app.fragment;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;

final class CameraChangeListener implements AMap.OnCameraChangeListener {
	final StationSearchMapFragment owner;

	CameraChangeListener(StationSearchMapFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onCameraChange(CameraPosition position) {
	}

	@Override
	public final void onCameraChangeFinish(CameraPosition position) {
		this.owner.clusterThreshold = position.zoom;
		this.owner.projections.add(this.owner.aMap.getProjection());
		this.owner.handler.sendEmptyMessage(0);
	}
}
