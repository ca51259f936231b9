/*
 * Animation listener for StationSearchActivity that makes its view visible as soon as a slide-in
 * starts, so the view is drawn while it moves; repeat and end need nothing.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows a panel when its slide-in starts.
 */
final class SlideInListener implements Animation.AnimationListener {
    final StationSearchActivity activity;
    private final View view;

    SlideInListener(StationSearchActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }
}
