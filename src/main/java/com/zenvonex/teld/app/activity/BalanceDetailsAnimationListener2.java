/*
 * Reacts to the start and end of an animation on the balance details screen. The given view is
 * enabled and made visible when the animation starts. Once it ends, the activity's popup layout
 * and the balance details mask are both hidden.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.view.animation.Animation;

import com.zenvonex.teld.app.R;

final class BalanceDetailsAnimationListener2 implements Animation.AnimationListener
{
    final BalanceDetailsActivity activity;
    private final View view;

    BalanceDetailsAnimationListener2(final BalanceDetailsActivity activity, final View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
        view.setEnabled(true);
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        activity.popupLayout.setVisibility(View.GONE);
        activity.findViewById(R.id.balance_details_mask).setVisibility(View.GONE);
    }
}
