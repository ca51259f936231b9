/*
 * Runnable that steps the view's animation state through the static advanceAnimation, then
 * invalidates it so the new frame is drawn.
 */
package com.zenvonex.teld.app.widget;

final class ChargingTextView2Runnable implements Runnable {
    final ChargingTextView2 view;

    ChargingTextView2Runnable(ChargingTextView2 view) {
        this.view = view;
    }

    @Override
    public final void run() {
        ChargingTextView2.advanceAnimation(this.view);
        this.view.invalidate();
    }
}
