/*
 * Destroys the map view when run, if one exists, and ignores any exception the map raises while
 * doing so.
 */
package com.zenvonex.teld.app.fragment;

final class DestroyRunnable implements Runnable {
	final StationSearchMapFragment owner;

	DestroyRunnable(StationSearchMapFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		try {
			if (this.owner.mapView != null)
				this.owner.mapView.onDestroy();
		} catch (Exception localException) {
		}
	}
}
