/*
 * Handles a show animation on a single view: it enables and shows the view at the start so the
 * animation is seen, and leaves it shown afterwards.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.view.animation.Animation;

import com.zenvonex.teld.app.R;

final class ViewShowAnimationListener implements Animation.AnimationListener {
    final ChargingPileOrderMessageActivity activity;
    private final View v;

    ViewShowAnimationListener(ChargingPileOrderMessageActivity activity, View v) {
        this.activity = activity;
        this.v = v;
    }

    public final void onAnimationStart(Animation animation) {
        v.setEnabled(true);
        v.setVisibility(View.VISIBLE);
        // Showing the mask also shows ivSlide, the reverse of ViewHideAnimationListener.
        if (v.getId() == activity.maskLayout.getId()) {
            activity.findViewById(R.id.ivSlide).setVisibility(View.VISIBLE);
        }
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationEnd(Animation animation) {
    }
}
