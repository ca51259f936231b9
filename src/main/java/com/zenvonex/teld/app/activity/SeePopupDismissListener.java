/*
 * On every dismissal of the attached popup, fades out the mycar_list_mask view so the mask does
 * not stay on screen.
 */
package com.zenvonex.teld.app.activity;

import android.widget.PopupWindow;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.CommonUtils;

/**
 * Fades out the mask view when a popup is dismissed.
 */
final class SeePopupDismissListener implements PopupWindow.OnDismissListener {
    final MyChargingMessageSeeActivity activity;

    SeePopupDismissListener(MyChargingMessageSeeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        CommonUtils.fadeOut(activity.findViewById(R.id.mycar_list_mask));
    }
}
