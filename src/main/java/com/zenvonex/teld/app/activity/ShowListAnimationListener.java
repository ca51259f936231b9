/*
 * Reveals the filter panel. When the animation starts, it enables and shows the given view and
 * sets each detail row and divider in filterLayout visible. This restores the children that
 * AppointmentShowHideAnimationListener hides when its animation ends.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.view.animation.Animation;

import com.zenvonex.teld.app.R;

/**
 * 显示隐藏筛选面板的动画监听.
 */
final class ShowListAnimationListener implements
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
    ShowListAnimationListener(
            final ChargingAppointmentActivity activityIn, final View viewIn) {

        this.activity = activityIn;
        this.view = viewIn;
    }

    @Override
    public void onAnimationStart(final Animation animation) {

        // Showing at the start rather than the end lets the panel be seen while it animates in.
        this.view.setEnabled(true);
        this.view.setVisibility(View.VISIBLE);
        // 将筛选项部分的布局全部显示出来
        activity.filterLayout.findViewById(R.id.appointment_detial_layout1)
                .setVisibility(View.VISIBLE);
        activity.filterLayout.findViewById(R.id.appointment_detial_layout2)
                .setVisibility(View.VISIBLE);
        activity.filterLayout.findViewById(R.id.appointment_detial_layout3)
                .setVisibility(View.VISIBLE);
        activity.filterLayout.findViewById(R.id.appointment_detial_layout4)
                .setVisibility(View.VISIBLE);
        // The same six children the hide listener sets GONE are restored here. If the layout lacks
        // any of these ids, findViewById returns null and this call throws.
        activity.filterLayout.findViewById(R.id.view1).setVisibility(View.VISIBLE);
        activity.filterLayout.findViewById(R.id.view1_v).setVisibility(
                View.VISIBLE);

    }

    @Override
    public void onAnimationRepeat(final Animation animation) {

    }

    /**
     * Nothing happens at the end, because all changes are made before the animation plays.
     */
    @Override
    public void onAnimationEnd(final Animation animation) {
        
    }
}
