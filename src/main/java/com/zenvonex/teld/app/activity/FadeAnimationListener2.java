/*
 * Animation listener that acts only when the animation starts, making its view visible.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Makes the view visible as soon as the animation starts.
 */
final class FadeAnimationListener2 implements Animation.AnimationListener {
    final StationMapActivity activity;
    private final View animView;

    FadeAnimationListener2(StationMapActivity activity, View animView) {
        this.activity = activity;
        this.animView = animView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Shown when the animation begins rather than when it ends, so a hidden view is on screen
        // while it animates in; end and repeat events do nothing.
        this.animView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
