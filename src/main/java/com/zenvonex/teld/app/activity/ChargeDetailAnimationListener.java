/*
 * Listener for a view animated on ChargeDetailActivity. The view is made visible when the
 * animation starts. At the end it is set GONE only when the alpha value passed in is below 0.1, so
 * an animation built with 0 leaves it removed and one built with 1 leaves it shown.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.view.animation.Animation;

final class ChargeDetailAnimationListener implements Animation.AnimationListener
{
	final ChargeDetailActivity activity;
	private final View view;
	private final float threshold;

	ChargeDetailAnimationListener(final ChargeDetailActivity activity, final View sunView, final float sunAlpha)
	{
		this.activity = activity;
		view = sunView;
		threshold = sunAlpha;
	}

	@Override
	public final void onAnimationStart(Animation animation)
	{
		view.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation)
	{

	}

	@Override
	public final void onAnimationEnd(Animation animation)
	{
		if (threshold < +0.1f)
			view.setVisibility(View.GONE);
	}
}
