/*
 * Runnable that steps the view's animation state through the static advanceAnimation, then
 * invalidates it so the new frame is drawn.
 */
package com.zenvonex.teld.app.widget;

final class ChargingTextViewRunnable implements Runnable {
    final ChargingTextView view;

    ChargingTextViewRunnable(ChargingTextView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        ChargingTextView.advanceAnimation(this.view);
        this.view.invalidate();
    }
}
