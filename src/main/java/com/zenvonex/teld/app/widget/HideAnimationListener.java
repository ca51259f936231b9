/*
 * Animation listener that makes the target visible when the animation starts. At the end, it sets
 * the target GONE only if threshold is below 0.1: a threshold of 0 leaves it gone, while 1 leaves
 * it visible. Repeats are ignored.
 */
package com.zenvonex.teld.app.widget;

import android.view.View;
import android.view.animation.Animation;

final class HideAnimationListener implements Animation.AnimationListener {
    final TerminaListView listView;
    private final View target;
    private final float threshold;

    HideAnimationListener(TerminaListView owner, View target, float threshold) {
        this.listView = owner;
        this.target = target;
        this.threshold = threshold;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.target.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (this.threshold < 0.1f) {
            this.target.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
