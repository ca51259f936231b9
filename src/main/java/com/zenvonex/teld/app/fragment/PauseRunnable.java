/*
 * Pauses the map view when run, if present, and ignores any exception raised by the map.
 */
package com.zenvonex.teld.app.fragment;

final class PauseRunnable implements Runnable {
	final StationSearchMapFragment owner;

	PauseRunnable(StationSearchMapFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		try {
			if (this.owner.mapView != null)
				this.owner.mapView.onPause();
		} catch (Exception localException) {
		}
	}
}
