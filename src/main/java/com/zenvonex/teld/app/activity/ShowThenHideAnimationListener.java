/*
 * Animation listener that shows a view for the length of an animation: the view becomes visible
 * when the animation starts and is removed with GONE when it ends, and repeats are ignored.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.view.animation.Animation;

final class ShowThenHideAnimationListener implements Animation.AnimationListener {
    final MainActivity activity;
    private final View view;

    ShowThenHideAnimationListener(final MainActivity mainActivity, final View view) {
        this.activity = mainActivity;
        this.view = view;
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
        this.view.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        this.view.setVisibility(View.GONE);
    }
}
