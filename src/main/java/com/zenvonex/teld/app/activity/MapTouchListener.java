/*
 * Treats a short touch on the national map as a tap that dismisses the open info window: the press
 * time is recorded and, on release within 200 ms, the activity's infoMarker is hidden and cleared.
 */
package com.zenvonex.teld.app.activity;

import android.view.MotionEvent;

import com.amap.api.maps.AMap.OnMapTouchListener;

final class MapTouchListener implements OnMapTouchListener {

	private long lastTouchTime;
	final NationalMapActivity mapActivity;

	MapTouchListener(NationalMapActivity nationalMapActivity) {
		mapActivity=nationalMapActivity;
	}

	public final void onTouch(MotionEvent motionEvent) {
		switch (motionEvent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.lastTouchTime = System.currentTimeMillis();
			break;
		case MotionEvent.ACTION_UP:
			if (mapActivity.infoMarker != null)
				if (System.currentTimeMillis() - this.lastTouchTime < 200L) {
					mapActivity.infoMarker.hideInfoWindow();
					mapActivity.infoMarker = null;
				}
			break;
		}
	}
}
