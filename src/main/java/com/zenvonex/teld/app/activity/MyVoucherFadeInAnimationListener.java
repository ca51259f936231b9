package com.zenvonex.teld.app.activity;

import android.view.View;
import android.view.animation.Animation;

import com.zenvonex.teld.app.R;

/**
 * Animation listener that makes a view visible when animation starts,
 * and shows the dim background view if it is the overlay panel.
 */
final class MyVoucherFadeInAnimationListener implements
		Animation.AnimationListener
{
	final MyVoucherMainActivity activity;
	private final View view;
	MyVoucherFadeInAnimationListener(final MyVoucherMainActivity activity,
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
		// The view is shown at the start so the fade plays on screen.
		view.setEnabled(true);
		view.setVisibility(View.VISIBLE);
		// Views are matched by id, so only the overlay panel brings up the dim background. Other
		// views fade in without it.
		if (view.getId() == activity.overlayPanel.getId())
		{
			activity.findViewById(R.id.mine_list_content_dim_bg)
					.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void onAnimationEnd(final Animation animation)
	{
	}
}
