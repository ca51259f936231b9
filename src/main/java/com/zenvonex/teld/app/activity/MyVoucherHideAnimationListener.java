package com.zenvonex.teld.app.activity;

import android.view.View;
import android.view.animation.Animation;

import com.zenvonex.teld.app.R;

/**
 * Animation listener that makes a view visible when animation starts
 * and hides the slide panel with its arrow and bar when animation ends.
 */
final class MyVoucherHideAnimationListener implements
		Animation.AnimationListener
{
	final MyVoucherMainActivity activity;
	private final View view;
	MyVoucherHideAnimationListener(final MyVoucherMainActivity activity,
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
		// The view is kept visible while the animation plays.
		view.setEnabled(true);
		view.setVisibility(View.VISIBLE);
	}
	@Override
	public void onAnimationEnd(final Animation animation)
	{
		// This hides the slide panel, not the animated view. The arrow and bar go too, and only
		// the show listener brings them back.
		activity.slidePanel.setVisibility(View.GONE);
		activity.slidePanel.findViewById(R.id.slide_menu_arrow)
				.setVisibility(View.GONE);
		activity.slidePanel.findViewById(R.id.slide_menu_bar)
				.setVisibility(View.GONE);
	}
}
