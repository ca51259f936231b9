/*
 * Animation listener that makes its view visible when the animation starts, so an entering
 * animation is seen from its first frame; repeat and end do nothing.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * 显示控件开始监听器.
 */
final class ShowViewStartListener implements
        Animation.AnimationListener {
    
    /**
     * Activity.
     */
    final ChargingAppointmentDetialActivity activity;
    
    /**
     * 控件.
     */
    private final View view;
    
    /**
     * 构造器.
     * 
     * @param activityIn
     *            activity.
     * @param viewIn
     *            控件.
     */
    ShowViewStartListener(
            final ChargingAppointmentDetialActivity activityIn,
            final View viewIn) {
        this.activity = activityIn;
        this.view = viewIn;
    }
    
    @Override
    public void onAnimationStart(final Animation animation) {
        // Unlike the appointment-screen listeners, this one leaves the enabled state alone and
        // touches no other views.
        this.view.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void onAnimationRepeat(final Animation animation) {
        
    }
    
    @Override
    public void onAnimationEnd(final Animation animation) {
        
    }
}
