/*
 * Animation listener that makes its view visible as soon as the animation starts, so a view hidden
 * beforehand appears while it animates; repeat and end do nothing, so the view stays visible
 * afterwards.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.view.animation.Animation;

final class ShowViewAnimationListener2 implements android.view.animation.Animation.AnimationListener {
    /**
     * Stored, but the callbacks touch only the view.
     */
    final MyCarAuthenticateActivity activity;
    private final View view;

    ShowViewAnimationListener2(MyCarAuthenticateActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
	public final void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
	public final void onAnimationRepeat(Animation animation) {
    }

    @Override
	public final void onAnimationEnd(Animation animation) {
    }
}
