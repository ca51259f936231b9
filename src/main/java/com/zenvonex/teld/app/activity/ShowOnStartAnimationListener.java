/*
 * Sets its target view to VISIBLE when the animation begins, so a view that was hidden beforehand
 * is seen while it animates. The repeat and end callbacks do nothing.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.view.animation.Animation;

final class ShowOnStartAnimationListener implements Animation.AnimationListener {

    final PersonalInfoActivity activity;
    private final View target;

    ShowOnStartAnimationListener(PersonalInfoActivity activity, View target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        target.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }
}
