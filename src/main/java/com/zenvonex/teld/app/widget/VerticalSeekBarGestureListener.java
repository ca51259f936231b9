/*
 * Feeds vertical drag gestures into its VerticalSeekBarContainer. Only onScroll acts, and only
 * while the container's dragEnabled flag is set. It then calls setVisibilityOfLayout(0) and passes
 * the vertical scroll distance to the static scrollSeekBar. onDown, onSingleTapUp, onScroll and
 * onFling return true; onShowPress and onLongPress have empty bodies.
 */
package com.zenvonex.teld.app.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class VerticalSeekBarGestureListener implements GestureDetector.OnGestureListener {
    final VerticalSeekBarContainer container;

    private VerticalSeekBarGestureListener(VerticalSeekBarContainer container) {
        this.container = container;
    }

    // Package-visible entry point; the byte only distinguishes it from the private constructor
    VerticalSeekBarGestureListener(VerticalSeekBarContainer container, byte marker) {
        this(container);
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public final void onShowPress(MotionEvent e) {
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // When dragEnabled is false, the scroll is still reported as handled by the true below,
        // but the container is not touched.
        if (container.dragEnabled) {
            container.setVisibilityOfLayout(0);
            // The sign of distanceY is passed on unchanged. The GestureDetector reports it as the
            // previous y minus the current y, so it is positive while the finger moves up.
            VerticalSeekBarContainer.scrollSeekBar(container, distanceY);
        }
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return true;
    }
}
