package com.zenvonex.teld.app.activity;

import android.view.Gravity;
import android.view.View;

/**
 * Shows the navigation popup window at the bottom of the screen.
 */
final class ShowPopupClickListener implements View.OnClickListener {
    final StationMapActivity activity;

    ShowPopupClickListener(StationMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // NaviPopupWindow's override also fills in the destination text and fades the map
        // container.
        this.activity.naviPopup.showAtLocation(this.activity.teldBaseLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
