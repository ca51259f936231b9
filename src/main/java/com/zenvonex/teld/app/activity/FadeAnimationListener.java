/*
 * Animation listener that shows the view at the start and keeps it disabled while it animates,
 * then at the end removes it or re-enables it depending on the alpha it fades toward.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.view.animation.Animation;

final class FadeAnimationListener implements Animation.AnimationListener {
    final ChargingActivity activity;

    private final View view;
    private final float targetAlpha;

    FadeAnimationListener(ChargingActivity activity, View view, float targetAlpha) {
        this.activity = activity;

        this.view = view;
        this.targetAlpha = targetAlpha;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
        view.setEnabled(false);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Targets below 0.1 count as a fade-out: a target of 0 leaves the view GONE and disabled,
        // while a target of 1 enables it again.
        if (targetAlpha < 0.1f) {
            view.setVisibility(View.GONE);
            view.setEnabled(false);
        } else {
            view.setEnabled(true);
        }
    }
}
