/*
 * When a popup closes, fades out the activity's view with id whole through the detail activity's
 * fadeOutView helper.
 */
package com.zenvonex.teld.app.activity;

import android.widget.PopupWindow;

import com.zenvonex.teld.app.R;

/**
 * 弹窗消失监听.
 */
final class PopupDismissListener implements
        PopupWindow.OnDismissListener {
    /**
     * 充电预约画面的activity.
     */
    final ChargingAppointmentDetialActivity activity;

    /**
     * 构造器.
     *
     * @param activityIn
     *            activity.
     */
    PopupDismissListener(final ChargingAppointmentDetialActivity activityIn) {
        this.activity = activityIn;

    }

    @Override
    public void onDismiss() {
        // The lookup runs on every dismiss, so a view with id whole must exist in the current
        // layout.
        ChargingAppointmentDetialActivity.fadeOutView(activity, activity.findViewById(R.id.whole));
    }
}
