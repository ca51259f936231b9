/*
 * When a popup is dismissed, passes the dark background view to the activity's fadeOut, so the
 * dimming ends with the popup.
 */
package com.zenvonex.teld.app.activity;

import android.widget.PopupWindow;

import com.zenvonex.teld.app.R;

final class PersonalInfoPopupDismissListener implements PopupWindow.OnDismissListener {

    final PersonalInfoActivity activity;

    PersonalInfoPopupDismissListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        activity.fadeOut(activity.findViewById(R.id.global_black_background));
    }
}
