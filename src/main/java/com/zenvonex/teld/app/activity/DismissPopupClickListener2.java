/*
 * Click handler that closes the activity's naviPopup; the popup must already exist when the click
 * arrives.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

/**
 * Dismisses the navigation popup window.
 */
final class DismissPopupClickListener2 implements View.OnClickListener {
    final StationMapActivity activity;

    DismissPopupClickListener2(StationMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.naviPopup.dismiss();
    }
}
