/*
 * Show animation listener for one panel: at the start it enables and shows the view, and if the
 * view has the title panel's id, the filter bar is shown as well. Nothing happens at the end;
 * RechargeRecordHideTitleAnimationListener undoes both when its animation ends.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.view.animation.Animation;

import com.zenvonex.teld.app.R;

final class RechargeRecordShowTitleAnimationListener implements Animation.AnimationListener {
    final RechargeRecordActivity activity;
	private final View view;

	RechargeRecordShowTitleAnimationListener(RechargeRecordActivity activity, View view) {
		this.activity = activity;
		this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
		view.setEnabled(true);
		view.setVisibility(View.VISIBLE);//显示筛选器按钮状态
        if (view.getId() == activity.titlePanel.getId()) {
            activity.findViewById(R.id.filter_bar).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }
}
