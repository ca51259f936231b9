package com.zenvonex.teld.app.activity;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {
    final StationSearchActivity activity;

    SearchClickListener(StationSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Clears pendingIndex and sets firstPage so the search starts at page one. Search state is
        // reset only after the request is issued.
        this.activity.areaAdapter.pendingIndex = -1;
        this.activity.firstPage = true;
        this.activity.searchStations(false, true, true, this.activity.armLatitude, this.activity.armLongitude);
        StationSearchActivity.resetSearchState(this.activity);
    }
}
