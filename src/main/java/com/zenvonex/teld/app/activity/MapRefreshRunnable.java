/*
 * Posted by MarkerClickListener so that the station-position request runs later from the UI
 * handler, after the camera move has been issued.
 */
package com.zenvonex.teld.app.activity;

final class MapRefreshRunnable implements Runnable {

	final MarkerClickListener markerClickListener;

	MapRefreshRunnable(MarkerClickListener markerClickListener) {
		this.markerClickListener = markerClickListener;
	}

	public final void run() {
		markerClickListener.mapActivity.requestStationPositions();
	}
}
