/*
 * Animation listener for the station count tip. For a slide-in (hide false), it makes the view
 * visible when the animation starts. For a slide-out (hide true), it leaves the view shown until
 * the end, then clears the animation and sets the view GONE.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * The station count tip: shown when it slides in, gone once it has slid out (hide true).
 */
final class SlideTipListener implements Animation.AnimationListener {
    final StationSearchActivity activity;
    private final View view;
    private final boolean hide;

    SlideTipListener(StationSearchActivity activity, View view, boolean hide) {
        this.activity = activity;
        this.view = view;
        this.hide = hide;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (!this.hide) {
            this.view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (this.hide) {
            this.view.clearAnimation();
            this.view.setVisibility(View.GONE);
        }
    }
}
