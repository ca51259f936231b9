/*
 * Animation listener that makes the activity's share bar visible as soon as a fade-in starts, so
 * the bar is drawn while its alpha rises; the repeat and end callbacks do nothing.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the share bar as it starts to fade in.
 */
final class AlphaInAnimationListener implements Animation.AnimationListener {
    final WebViewActivity activity;

    AlphaInAnimationListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        activity.shareBarView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }
}
