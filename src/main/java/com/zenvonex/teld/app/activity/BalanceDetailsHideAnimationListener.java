package com.zenvonex.teld.app.activity;

import android.view.View;
import android.view.animation.Animation;

import com.zenvonex.teld.app.R;

/**
 * Animation listener that makes the panel view invisible when animation ends,
 * and hides the dim background view when the main panel is closed.
 */
final class BalanceDetailsHideAnimationListener implements
		Animation.AnimationListener
{
	final BalanceDetailsActivity activity;
	private final View view;
	BalanceDetailsHideAnimationListener(final BalanceDetailsActivity activity,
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
		// The view is disabled as well as hidden, so it takes no input afterwards.
		view.setEnabled(false);
		view.setVisibility(View.GONE);
		// Matched by id: only the main panel takes the dim background with it.
		if (view.getId() == activity.panelView.getId())
		{
			activity.findViewById(R.id.mine_list_content_dim_bg)
					.setVisibility(View.GONE);
		}
	}
}
