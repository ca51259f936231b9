/*
 * Popup that fills the screen. Each time it is shown, it writes the station address into its
 * destination text and fades the map container in.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvonex.teld.app.R;

/**
 * Popup window: sets content full-screen and updates the destination text.
 */
final class NaviPopupWindow extends PopupWindow {
    final StationMapActivity activity;
    private final View popupLayout;

    NaviPopupWindow(StationMapActivity activity, View contentView, View popupLayout) {
        // -1 for width and height is MATCH_PARENT, so the popup covers the whole window.
        super(contentView, -1, -1);
        this.activity = activity;
        this.popupLayout = popupLayout;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        ((TextView) this.popupLayout.findViewById(R.id.tv_dest_info))
                .setText("你将导航至:\n" + this.activity.stationAddress);
        // Fades from 0 to 1; PopupDismissListener3 runs the reverse fade, from 1 to 0.
        this.activity.fadeView(this.activity.mapContainer, 0.0f, 1.0f);
    }
}
