/*
 * Listener for the filter panel's hide animation. At the start it enables and shows the given
 * view; at the end it hides the filter panel and its four date-range options.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.view.animation.Animation;

import com.zenvonex.teld.app.R;

final class RechargeRecordHideAnimationListener implements Animation.AnimationListener {
    final RechargeRecordActivity activity;
	private final View view;

	RechargeRecordHideAnimationListener(RechargeRecordActivity activity, View view) {
		this.activity = activity;
		this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The view must be visible while the animation runs, or nothing is drawn.
        view.setEnabled(true);
        view.setVisibility(View.VISIBLE);//显示筛选器按钮状态
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.filterPanel.setVisibility(View.GONE);
        // The options are hidden as well, so the next show starts from a hidden state;
        // RechargeRecordShowAnimationListener makes them visible again when it starts.
        activity.filterPanel.findViewById(R.id.today).setVisibility(View.GONE);
        activity.filterPanel.findViewById(R.id.from_week_ago).setVisibility(View.GONE);
        activity.filterPanel.findViewById(R.id.from_half_month_ago).setVisibility(View.GONE);
        activity.filterPanel.findViewById(R.id.from_a_month_ago).setVisibility(View.GONE);
    }
}
