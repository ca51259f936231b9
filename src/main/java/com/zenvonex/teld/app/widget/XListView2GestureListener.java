/*
 * Works out the vertical scroll direction of an XListView2 from GestureDetector scroll events and
 * writes it to the list's direction field: 0 for positive distanceY, 1 for negative. A direction
 * is set only when two consecutive events agree in sign, except right after a new gesture or at
 * the layout's rest positions. Every callback returns false.
 */
package com.zenvonex.teld.app.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class XListView2GestureListener implements GestureDetector.OnGestureListener {
    /**
     * Set by onDown; the next scroll then seeds lastDistance from its own value.
     */
    boolean isNewGesture;
    /**
     * distanceY from the previous scroll event, compared in sign with the current one.
     */
    float lastDistance;
    final XListView2 listView;

    XListView2GestureListener(XListView2 listView) {
        this.listView = listView;
    }

    {
        // Runs before the constructor body, so the first scroll after creation is treated as a new
        // gesture even without an onDown.
        this.lastDistance = 0.0f;
        this.isNewGesture = true;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        this.isNewGesture = true;
        return false;
    }

    @Override
    public final void onShowPress(MotionEvent e) {
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Events with a null start or end event are skipped entirely.
        if (e1 != null && e2 != null) {
            // A new gesture, or a layout scrollY of 0 or of -topBarHeight, reseeds lastDistance,
            // so one event decides. Example: after onDown, distanceY 5 seeds 5 and sets direction
            // 0. Then -3 leaves direction 0 because lastDistance is 5. Then -2 sets 1.
            if (this.isNewGesture || this.listView.communityLayout.getScrollY() == 0 || this.listView.communityLayout.getScrollY() == (-this.listView.communityLayout.topBarHeight)) {
                this.isNewGesture = false;
                this.lastDistance = distanceY;
            }
            // A zero distanceY matches neither branch and leaves direction unchanged.
            if (distanceY > 0.0f && this.lastDistance > 0.0f) {
                this.listView.direction = 0;
            } else if (distanceY < 0.0f && this.lastDistance < 0.0f) {
                this.listView.direction = 1;
            }
            this.lastDistance = distanceY;
        }
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
