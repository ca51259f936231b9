/*
 * Makes the view visible as its animation starts, so the animation can be seen playing. Unlike the
 * voucher listeners, it neither enables the view nor acts at the end, so the view stays visible
 * afterwards.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Animation listener that makes a view visible when animation starts.
 */
final class NationalMapShowAnimationListener implements
		Animation.AnimationListener
{
	final NationalMapActivity activity;
	private final View view;
	NationalMapShowAnimationListener(final NationalMapActivity activity,
	                                 final View view)
	{
		this.activity = activity;
		this.view = view;
	}
	@Override
	public void onAnimationRepeat(final Animation animation)
	{
	}
	@Override
	public void onAnimationStart(final Animation animation)
	{
		view.setVisibility(View.VISIBLE);
	}
	@Override
	public void onAnimationEnd(final Animation animation)
	{
	}
}
