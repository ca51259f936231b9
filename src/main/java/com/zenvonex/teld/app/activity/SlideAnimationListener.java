/*
 * Animation listener for a sliding view: it makes the view visible at the start, and at the end
 * either removes and disables it or enables it and starts a short rotation.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.view.animation.Animation;

final class SlideAnimationListener implements Animation.AnimationListener {
    final ChargingActivity activity;

    private final View view;
    private final boolean hide;

    SlideAnimationListener(ChargingActivity activity, View view, boolean hide) {
        this.activity = activity;

        this.view = view;
        this.hide = hide;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // Unlike the fade listener, the view is not disabled at the start, so it can still take
        // clicks while it slides.
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (hide) {
            view.setVisibility(View.GONE);
            view.setEnabled(false);
        } else {
            view.setEnabled(true);
            activity.rotateView(view, 0, 10, 110, 0);
        }
    }
}
