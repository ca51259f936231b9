/*
 * Animation listener that enables and shows its view as soon as the animation starts, so the view
 * can be used while it is still animating in; end and repeat do nothing.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.view.animation.Animation;

import com.zenvonex.teld.app.R;

final class EnableViewAnimationListener implements Animation.AnimationListener {
	
	final BalanceDetailsActivity activity;

	private final View view;

	EnableViewAnimationListener(BalanceDetailsActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		view.setEnabled(true);
		view.setVisibility(View.VISIBLE);
		// Views are matched by id, and only the choose-time button also reveals the
		// balance_details_chosetime view alongside it.
		if(view.getId() == activity.chooseTimeButton.getId())
			activity.findViewById(R.id.balance_details_chosetime).setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
