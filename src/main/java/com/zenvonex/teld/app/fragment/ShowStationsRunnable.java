/*
 * When run, asks the fragment to reset its markers with both flags set to true.
 */
package com.zenvonex.teld.app.fragment;

final class ShowStationsRunnable implements Runnable {
	final StationSearchMapFragment owner;

	ShowStationsRunnable(StationSearchMapFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		this.owner.resetMarkers(true, true);
	}
}
