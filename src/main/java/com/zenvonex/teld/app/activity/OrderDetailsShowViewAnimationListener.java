/*
 * An animation listener that makes its target view visible as soon as the animation starts. The
 * repeat and end callbacks do nothing.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.view.animation.Animation;

final class OrderDetailsShowViewAnimationListener implements Animation.AnimationListener {

    final PileOwerOrderDetailsActivity activity;
    private final View target;

    OrderDetailsShowViewAnimationListener(PileOwerOrderDetailsActivity activity, View target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // Setting visibility at the start rather than the end lets a view that began hidden be
        // seen while it animates.
        target.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }
}
