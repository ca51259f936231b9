/*
 * Enables and shows a view as it starts animating in. For the activity's filterMask it also shows
 * the gray overlay, as the counterpart of HideViewAnimationListener.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.view.animation.Animation;

import com.zenvonex.teld.app.R;

/**
 * 显示隐藏控件的动画监听.
 */
final class ShowViewAnimationListener implements
        Animation.AnimationListener {
    /**
     * 充电预约画面的activity.
     */
    final ChargingAppointmentActivity activity;

    /**
     * 要处理的控件.
     */
    private final View view;

    /**
     * 构造器.
     *
     * @param activityIn
     *            activity.
     * @param viewIn
     *            要处理的控件.
     */
    ShowViewAnimationListener(
            final ChargingAppointmentActivity activityIn, final View viewIn) {

        this.activity = activityIn;
        this.view = viewIn;
    }

    @Override
    public void onAnimationStart(final Animation animation) {

        this.view.setEnabled(true);
        this.view.setVisibility(View.VISIBLE);
        // Views are matched by id, so the overlay follows only a view whose id equals filterMask's
        // id.
        if (view.getId() == activity.filterMask.getId()) {
            // 灰色遮罩也要同步的被隐藏和显示
            activity.findViewById(R.id.gray).setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onAnimationRepeat(final Animation animation) {

    }

    @Override
    public void onAnimationEnd(final Animation animation) {

    }
}
