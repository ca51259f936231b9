/*
 * Hide animation listener for one panel. It keeps the view enabled and visible while the animation
 * runs, then disables it and sets it GONE at the end.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.view.animation.Animation;

import com.zenvonex.teld.app.R;

final class RechargeRecordHideTitleAnimationListener implements Animation.AnimationListener {
    final RechargeRecordActivity activity;
	private final View view;

	RechargeRecordHideTitleAnimationListener(RechargeRecordActivity activity, View view) {
		this.activity = activity;
		this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        view.setEnabled(true);
        view.setVisibility(View.VISIBLE);//显示筛选器按钮状态
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setEnabled(false);
        view.setVisibility(View.GONE);
        // The view is matched by id, not by reference. When it is the title panel, the filter bar
        // is also hidden at the end.
        if (view.getId() == activity.titlePanel.getId()) {
            activity.findViewById(R.id.filter_bar).setVisibility(View.GONE);
        }
    }
}
