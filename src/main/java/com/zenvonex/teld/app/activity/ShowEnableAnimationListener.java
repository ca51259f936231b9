/*
 * Animation listener that enables a view and makes it visible as soon as the animation starts; the
 * end and repeat events do nothing, so the view stays shown afterwards.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.view.animation.Animation;

final class ShowEnableAnimationListener implements Animation.AnimationListener {
    final MyCarActivity activity;
    private final View view;

    ShowEnableAnimationListener(final MyCarActivity activity, final View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
        this.view.setEnabled(true);
        this.view.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }
}
