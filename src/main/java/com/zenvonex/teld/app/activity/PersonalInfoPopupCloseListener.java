/*
 * Whenever the popup it is attached to is dismissed, fades out the shared dark background view
 * through the activity's fadeOut.
 */
package com.zenvonex.teld.app.activity;

import android.widget.PopupWindow;

import com.zenvonex.teld.app.R;

final class PersonalInfoPopupCloseListener implements PopupWindow.OnDismissListener {

    final PersonalInfoActivity activity;

    PersonalInfoPopupCloseListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        activity.fadeOut(activity.findViewById(R.id.global_black_background));
    }
}
