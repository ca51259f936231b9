/*
 * Opens the info window of whatever infoMarker the fragment holds at the moment this runs.
 */
package com.zenvonex.teld.app.fragment;

final class ShowInfoWindowRunnable implements Runnable {
	final StationSearchMapFragment owner;

	ShowInfoWindowRunnable(StationSearchMapFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		this.owner.infoMarker.showInfoWindow();
	}
}
