/*
 * Drives the appointment screen's filter panel through an animation. When the animation starts, it
 * enables and shows the given view. When it ends, it hides the whole filterLayout and each of its
 * four detail rows and two dividers. It reads filterLayout from the activity, so that field must
 * be set before the animation runs.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.view.animation.Animation;

import com.zenvonex.teld.app.R;

/**
 * 显示隐藏控件的动画监听.
 */
final class AppointmentShowHideAnimationListener implements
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
    AppointmentShowHideAnimationListener(
            final ChargingAppointmentActivity activityIn, final View viewIn) {

        this.activity = activityIn;
        this.view = viewIn;
    }

    @Override
    public void onAnimationStart(final Animation animation) {

        // Showing the view at the start lets the animation be seen even if the view was GONE
        // before.
        this.view.setEnabled(true);
        this.view.setVisibility(View.VISIBLE);

    }

    @Override
    public void onAnimationRepeat(final Animation animation) {

    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        // 将筛选项部分的布局隐藏
        activity.filterLayout.setVisibility(View.GONE);
        // 隐藏子部分的控件
        activity.filterLayout.findViewById(R.id.appointment_detial_layout1)
                .setVisibility(View.GONE);
        activity.filterLayout.findViewById(R.id.appointment_detial_layout2)
                .setVisibility(View.GONE);
        activity.filterLayout.findViewById(R.id.appointment_detial_layout3)
                .setVisibility(View.GONE);
        activity.filterLayout.findViewById(R.id.appointment_detial_layout4)
                .setVisibility(View.GONE);
        // The dividers are hidden along with the rows. ShowListAnimationListener sets these same
        // six children VISIBLE again on the next show.
        activity.filterLayout.findViewById(R.id.view1).setVisibility(View.GONE);
        activity.filterLayout.findViewById(R.id.view1_v).setVisibility(
                View.GONE);
    }
}
