/*
 * Shows the slide menu as its open animation starts: the animated view is enabled and made
 * visible, together with the arrow and bar inside slidePanel. Nothing happens at the end;
 * MyVoucherHideAnimationListener hides the same arrow and bar when the closing animation ends.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.view.animation.Animation;

import com.zenvonex.teld.app.R;

/**
 * Animation listener that makes a view visible when animation starts
 * and shows the slide panel arrow and bar.
 */
final class MyVoucherShowAnimationListener implements
		Animation.AnimationListener
{
	final MyVoucherMainActivity activity;
	private final View view;
	MyVoucherShowAnimationListener(final MyVoucherMainActivity activity,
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
		// Showing at the start rather than the end lets the animation be seen while it plays.
		view.setEnabled(true);
		view.setVisibility(View.VISIBLE);
		activity.slidePanel.findViewById(R.id.slide_menu_arrow)
				.setVisibility(View.VISIBLE);
		activity.slidePanel.findViewById(R.id.slide_menu_bar)
				.setVisibility(View.VISIBLE);
	}
	@Override
	public void onAnimationEnd(final Animation animation)
	{
	}
}
