/*
 * Touch listener that looks at down and up events but acts on neither and always returns false, so
 * the event is not consumed and the view's own touch handling still runs.
 */
package com.zenvonex.teld.app.activity;

import android.view.MotionEvent;
import android.view.View;

final class TouchListener implements View.OnTouchListener {
    final ChargingActivity activity;

    TouchListener(ChargingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
        }
        return false;
    }
}
