/*
 * Handles a hide animation on a single view: it keeps the view enabled and visible while it
 * animates, then disables it and sets it to GONE at the end.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.view.animation.Animation;

import com.zenvonex.teld.app.R;

final class ViewHideAnimationListener implements Animation.AnimationListener {
    final ChargingPileOrderMessageActivity activity;
    private final View v;

    ViewHideAnimationListener(ChargingPileOrderMessageActivity activity, View v) {
        this.activity = activity;
        this.v = v;
    }

    public final void onAnimationStart(Animation animation) {
        v.setEnabled(true);
        v.setVisibility(View.VISIBLE);
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationEnd(Animation animation) {
        v.setEnabled(false);
        v.setVisibility(View.GONE);
        // When the animated view is the mask, the ivSlide view is hidden along with it.
        if (v.getId() == activity.maskLayout.getId()) {
            activity.findViewById(R.id.ivSlide).setVisibility(View.GONE);
        }
    }
}
