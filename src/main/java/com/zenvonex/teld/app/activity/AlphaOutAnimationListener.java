package com.zenvonex.teld.app.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Takes the share bar out of the layout once it has faded out.
 */
final class AlphaOutAnimationListener implements Animation.AnimationListener {
    final WebViewActivity activity;

    AlphaOutAnimationListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.shareBarView.setVisibility(View.GONE);
    }
}
