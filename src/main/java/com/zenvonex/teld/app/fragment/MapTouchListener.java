/*
 * Times each touch from finger down to finger up, so only a release within 200 ms counts as a tap.
 * Drags and long presses leave the selected marker alone.
 */
package com.zenvonex.teld.app.fragment;

import android.view.MotionEvent;

import com.amap.api.maps.AMap;

final class MapTouchListener implements AMap.OnMapTouchListener {
	final StationSearchMapFragment owner;
	/**
	 * Time of the last ACTION_DOWN in milliseconds, kept until the next press.
	 */
	private long downTime;

	MapTouchListener(StationSearchMapFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public final void onTouch(MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_UP:
			// a short tap on the map closes the selected marker's info window
			if ((this.owner.selectedMarker != null) && (System.currentTimeMillis() - this.downTime < 200L)) {
				this.owner.selectedMarker.hideInfoWindow();
				this.owner.selectedMarker = null;
			}
			break;
		case MotionEvent.ACTION_DOWN:
			this.downTime = System.currentTimeMillis();
			break;
		}
	}
}
