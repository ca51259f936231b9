/*
 * Opens the fragment's current infoMarker window, for a delayed post from the long-press listener.
 */
package com.zenvonex.teld.app.fragment;

final class ShowMarkerInfoRunnable implements Runnable {
	final MapLongClickListener listener;

	ShowMarkerInfoRunnable(MapLongClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		this.listener.owner.infoMarker.showInfoWindow();
	}
}
