package com.zenvonex.teld.app.activity;

import android.view.View;

/**
 * Dismisses the popup window.
 */
final class DismissClickListener2 implements View.OnClickListener {
    final StationSearchActivity activity;

    DismissClickListener2(StationSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Closes naviPopupWindow, which must be created before this listener fires.
        this.activity.naviPopupWindow.dismiss();
    }
}
