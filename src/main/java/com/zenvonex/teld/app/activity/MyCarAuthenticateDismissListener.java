/*
 * Clears the car authentication screen's overlay each time the popup closes, whether by a button,
 * a touch outside or code.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.zenvonex.teld.app.R;

/**
 * When the popup closes, passes the background mask to dismissPopupOverlay.
 */
final class MyCarAuthenticateDismissListener implements PopupWindow.OnDismissListener {
    final MyCarAuthenticateActivity activity;

    MyCarAuthenticateDismissListener(MyCarAuthenticateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        // The mask is looked up by id on every dismiss rather than held, so this listener keeps
        // only the activity reference.
        View view = activity.findViewById(R.id.car_auth_mask);
        activity.dismissPopupOverlay(view);
    }
}
