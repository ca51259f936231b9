/*
 * Groups the markers on its own thread, then hands the grouped set back to the fragment. It clears
 * the busy flag and sends message 1, so the handler can load any projection queued meanwhile.
 */
package com.zenvonex.teld.app.fragment;

import com.amap.api.maps.Projection;
import com.zenvonex.teld.app.utils.MarkerClusterer;

import java.util.Set;

final class ClusterThread extends Thread {
	final StationSearchMapFragment owner;
	private final Set markers;
	private final Projection projection;

	ClusterThread(StationSearchMapFragment fragment, Set markers, Projection projection) {
		this.owner = fragment;
		this.markers = markers;
		this.projection = projection;
	}

	@Override
	public final void run() {
		// close zoom levels take every marker, otherwise markers are clustered on screen
		if (this.owner.clusterThreshold >= 13.66F)
			MarkerClusterer.collectAll(this.markers);
		else
			MarkerClusterer.clusterByScreen(projection, this.markers);
		this.owner.updateClusterMarkers(this.markers);
		// Clearing busy lets later message 0 refresh requests through again.
		this.owner.busy = false;
		this.owner.clusterMode = 1;
		this.owner.handler.sendEmptyMessage(1);
	}
}
