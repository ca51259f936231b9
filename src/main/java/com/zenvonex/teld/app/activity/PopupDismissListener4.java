/*
 * On dismiss, fades the activity's mask from alpha 1 to 0, the reverse of the fade
 * NaviPopupWindow2 applies when shown.
 */
package com.zenvonex.teld.app.activity;

import android.widget.PopupWindow;

final class PopupDismissListener4 implements PopupWindow.OnDismissListener {
    final StationSearchActivity activity;

    PopupDismissListener4(StationSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        this.activity.fadeView(this.activity.maskView, 1.0F, 0.0F);
    }
}
