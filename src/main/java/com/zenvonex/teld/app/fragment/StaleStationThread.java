package com.zenvonex.teld.app.fragment;

import java.util.List;

/**
 * Runs the owner's station list processing on this thread for the given list.
 */
final class StaleStationThread extends Thread {
	final StationSearchMapFragment owner;
	private final List positions;

	StaleStationThread(StationSearchMapFragment paramStationSearchMapFragment,
			List paramList) {
		this.owner = paramStationSearchMapFragment;
		this.positions = paramList;
	}

	@Override
	public final void run() {
		this.owner.removeStaleMarkers(this.positions);
	}
}
