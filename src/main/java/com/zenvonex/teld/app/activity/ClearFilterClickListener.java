package com.zenvonex.teld.app.activity;

import android.view.View;

/**
 * The no-result footer's button: drops every area and filter choice and searches again.
 */
final class ClearFilterClickListener implements View.OnClickListener {
    final StationSearchActivity activity;

    ClearFilterClickListener(StationSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.resetFilters(-1);
        this.activity.selectedItems.clear();
        this.activity.firstPage = true;
        this.activity.proSearch(false, true, true, this.activity.armLatitude, this.activity.armLongitude);
    }
}
