/*
 * Treats a short, nearly still touch on the map as a tap and hides the start marker's info window
 * when it is showing. The press time and position are kept in fields between events.
 */
package com.zenvonex.teld.app.activity;

import android.view.MotionEvent;

import com.amap.api.maps.AMap;

/**
 * AMap onMapTouchListener that detects single tap to dismiss the start marker info window.
 */
final class MapTouchListener2 implements AMap.OnMapTouchListener {
    final StationMapActivity activity;
    float touchDownX;
    float touchDownY;
    long touchDownTime;

    MapTouchListener2(StationMapActivity activity) {
        this.activity = activity;
        this.touchDownTime = 0;
        this.touchDownX = 0.0f;
        this.touchDownY = 0.0f;
    }

    @Override
    public void onTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.touchDownTime = System.currentTimeMillis();
                this.touchDownX = event.getX();
                this.touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // A tap ends within 1000 ms of the press and moves less than 10 pixels on each
                // axis. A press at (100, 200) released at (105, 203) after 300 ms counts; one that
                // moved 12 pixels does not. Other actions, such as moves, are ignored.
                if (System.currentTimeMillis() - this.touchDownTime <= 1000L) {
                    float dx = event.getX();
                    float dy = event.getY();
                    if (Math.abs(dx - this.touchDownX) < 10.0f &&
                            Math.abs(dy - this.touchDownY) < 10.0f &&
                            activity.startMarker != null &&
                            activity.startMarker.isInfoWindowShown()) {
                        activity.startMarker.hideInfoWindow();
                    }
                }
                break;
        }
    }
}
