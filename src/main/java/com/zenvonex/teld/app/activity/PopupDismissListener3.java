package com.zenvonex.teld.app.activity;

import android.widget.PopupWindow;

/**
 * Fades the map container back to transparent when the popup is dismissed.
 */
final class PopupDismissListener3 implements PopupWindow.OnDismissListener {
    final StationMapActivity activity;

    PopupDismissListener3(StationMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // This mirrors NaviPopupWindow.showAtLocation, which fades the same container from 0 to 1.
        this.activity.fadeView(this.activity.mapContainer, 1.0f, 0.0f);
    }
}
