package com.zenvonex.teld.app.activity;

import android.view.View;
import android.view.animation.Animation;

final class ViewBlinkAnimationListener implements Animation.AnimationListener {
    final MainActivity activity;
    private final View view;
    /**
     * Starts at 2 so the very first repeat triggers the fade.
     */
    int repeatCount;

    ViewBlinkAnimationListener(final MainActivity mainActivity, final View view) {
        this.activity = mainActivity;
        this.view = view;
        this.repeatCount = 2;
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
    }

    // Hides the scan view and starts the fade animation on every second repeat
    @Override
    public final void onAnimationRepeat(final Animation animation) {
        // Only the first repeat does this; later repeats find the view already GONE.
        if (this.activity.scanView.getVisibility() != View.GONE) {
            this.activity.scanView.clearAnimation();
            this.activity.scanView.setVisibility(View.GONE);
        }
        // The counter toggles 2→1→2, so the fade runs on repeats 1, 3, 5 and so on.
        if (this.repeatCount == 2) {
            MainActivity.startFadeAnimation(this.activity, this.view);
            this.repeatCount = 1;
        } else {
            ++this.repeatCount;
        }
    }
}
