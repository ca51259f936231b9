/*
 * Animation listener that makes a view visible when the animation starts and, when it ends, hides
 * the view only if the given alpha is below 0.1.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.view.animation.Animation;

final class FadeOutAnimationListener implements Animation.AnimationListener {
    final MyCarActivity activity;
    private final View view;
    private final float alphaThreshold;

    FadeOutAnimationListener(final MyCarActivity activity, final View view, final float alphaThreshold) {
        this.activity = activity;
        this.view = view;
        this.alphaThreshold = alphaThreshold;
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
        this.view.setVisibility(View.VISIBLE);
    }

    // Hides the view once it has faded to (almost) fully transparent
    @Override
    public final void onAnimationEnd(final Animation animation) {
        // Example: a threshold of 0.0 removes the view with GONE, while 1.0 leaves it visible.
        if (this.alphaThreshold < 0.1F) {
            this.view.setVisibility(View.GONE);
        }

    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }
}
