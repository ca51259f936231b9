/*
 * Calls the fragment's removeStaleMarkers with the given list on this thread rather than on the
 * caller's thread.
 */
package com.zenvonex.teld.app.fragment;

import java.util.List;

final class StaleStationThread extends Thread {
	final StationSearchMapFragment owner;
	private final List positions;

	StaleStationThread(StationSearchMapFragment owner,
			List positions) {
		this.owner = owner;
		this.positions = positions;
	}

	@Override
	public final void run() {
		this.owner.removeStaleMarkers(this.positions);
	}
}
