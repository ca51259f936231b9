/*
 * Click listener with an empty handler. Setting it on a view makes that view take clicks, so they
 * do not reach the views beneath it.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

/**
 * 不作任何处理的点击监听.
 */
final class NoOpClickListener implements
        View.OnClickListener {
    
    /**
     * Activity.
     */
    final ChargingAppointmentDetialActivity activity;
    
    /**
     * 构造器.
     * 
     * @param activityIn
     *            activity.
     */
    NoOpClickListener(
            final ChargingAppointmentDetialActivity activityIn) {
        this.activity = activityIn;
    }
    
    @Override
    public void onClick(final View v) {
        // 仅消费点击事件
    }
}
