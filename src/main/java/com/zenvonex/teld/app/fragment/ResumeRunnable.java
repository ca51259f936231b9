/*
 * Resumes the map view when run, if present. Unlike the pause and destroy runnables, it does not
 * catch exceptions.
 */
package com.zenvonex.teld.app.fragment;

final class ResumeRunnable implements Runnable {
	final StationSearchMapFragment owner;

	ResumeRunnable(StationSearchMapFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (this.owner.mapView != null)
			this.owner.mapView.onResume();
	}
}
