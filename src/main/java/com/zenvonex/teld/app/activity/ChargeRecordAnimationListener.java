/*
 * Listener for a view animated on ChargeRecordActivity. The view is made visible on start, and at
 * the end it is set GONE only when the alpha value passed in is below 0.1. For example, 0 leaves
 * it removed and 1 leaves it shown.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.view.animation.Animation;

final class ChargeRecordAnimationListener implements Animation.AnimationListener
{
	final ChargeRecordActivity activity;
	private final View view;
	private final float threshold;

	ChargeRecordAnimationListener(final ChargeRecordActivity activity, final View sunLayoutView, final float sunAlpha)
	{
		this.activity = activity;
		view = sunLayoutView;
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
		if (threshold < 0.1f)
			view.setVisibility(View.GONE);
	}
}
