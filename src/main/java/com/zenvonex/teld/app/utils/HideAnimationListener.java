/*
 * At the end of a hide animation, removes the view from layout. If the owning SharePopupHelper has
 * both useAuthFlow and finishActivityOnResult set, and its context is an ActionBarActivity, it
 * also closes that activity through onBackPressed.
 */
package com.zenvonex.teld.app.utils;

import android.view.View;
import android.view.animation.Animation;

import com.zenvonex.teld.app.ActionBarActivity;

final class HideAnimationListener implements Animation.AnimationListener {
	
	private final View view;
	final SharePopupHelper outer;

	HideAnimationListener(SharePopupHelper owner, View view) {
		this.outer = owner;
		this.view = view;
	}
	
	@Override
	public final void onAnimationStart(Animation animation) {}

	@Override
	public final void onAnimationRepeat(Animation animation) {}

	@Override
	public final void onAnimationEnd(Animation animation) {
		view.setVisibility(View.GONE);
		if (outer.useAuthFlow && outer.finishActivityOnResult && outer.context instanceof ActionBarActivity) {
			((ActionBarActivity) this.outer.context).onBackPressed();
		}
	}
	
}
