package com.zenvonex.teld.app.activity;

import android.view.View;
import android.view.animation.Animation;

import com.zenvonex.teld.app.R;

/**
 * Animation listener that makes a view invisible when animation ends,
 * and hides the dim background view if it is the overlay panel.
 */
final class MyVoucherFadeOutAnimationListener implements
		Animation.AnimationListener
{
	final MyVoucherMainActivity activity;
	private final View view;
	MyVoucherFadeOutAnimationListener(final MyVoucherMainActivity activity,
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
		// The view is kept visible while fading so the animation can be seen.
		view.setEnabled(true);
		view.setVisibility(View.VISIBLE);
	}
	@Override
	public void onAnimationEnd(final Animation animation)
	{
		// The view is disabled as well as hidden, so it takes no input until a fade-in enables it
		// again.
		view.setEnabled(false);
		view.setVisibility(View.GONE);
		// Only the overlay panel takes the dim background with it.
		if (view.getId() == activity.overlayPanel.getId())
		{
			activity.findViewById(R.id.mine_list_content_dim_bg)
					.setVisibility(View.GONE);
		}
	}
}
