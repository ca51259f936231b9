/*
 * Listener for the filter panel's show animation. At the start it enables and shows the animated
 * view and makes the four date-range options visible; repeat and end do nothing.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.view.animation.Animation;

import com.zenvonex.teld.app.R;

final class RechargeRecordShowAnimationListener implements Animation.AnimationListener {
    final RechargeRecordActivity activity;
	private final View view;

	RechargeRecordShowAnimationListener(RechargeRecordActivity activity, View view) {
		this.activity = activity;
		this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        view.setEnabled(true);
        view.setVisibility(View.VISIBLE);//显示筛选器按钮状态
        // The options are shown at the start rather than the end, so they are visible during the
        // animation. RechargeRecordHideAnimationListener hides them again when its animation ends.
        activity.filterPanel.findViewById(R.id.today).setVisibility(View.VISIBLE);
        activity.filterPanel.findViewById(R.id.from_week_ago).setVisibility(View.VISIBLE);
        activity.filterPanel.findViewById(R.id.from_half_month_ago).setVisibility(View.VISIBLE);
        activity.filterPanel.findViewById(R.id.from_a_month_ago).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }
}
