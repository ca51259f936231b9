/*
 * Keeps a view visible while it animates out, then hides and disables it. When the view is the
 * activity's filterMask, the gray overlay is hidden with it. ShowViewAnimationListener is the
 * counterpart that shows the overlay again.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.view.animation.Animation;

import com.zenvonex.teld.app.R;

/**
 * 显示隐藏控件的动画监听.
 */
final class HideViewAnimationListener implements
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
    HideViewAnimationListener(final ChargingAppointmentActivity activityIn,
            final View viewIn) {
        this.activity = activityIn;
        this.view = viewIn;
    }

    @Override
    public void onAnimationStart(final Animation animation) {
        // Making the view visible at the start lets the exit animation be seen, even if the view
        // was hidden.
        view.setEnabled(true);
        view.setVisibility(View.VISIBLE);

    }

    @Override
    public void onAnimationRepeat(final Animation animation) {

    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        // 将控件隐藏
        view.setEnabled(false);
        // GONE frees the view's space in the layout, and disabling it stops taps while it stays
        // hidden.
        view.setVisibility(View.GONE);
        if (view.getId() == activity.filterMask.getId()) {
            // 灰色遮罩也要同步的被隐藏和显示
            activity.findViewById(R.id.gray).setVisibility(View.GONE);
        }

    }
}
