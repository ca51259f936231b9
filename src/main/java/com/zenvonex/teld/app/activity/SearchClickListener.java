package com.zenvonex.teld.app.activity;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {
    final StationSearchActivity activity;

    SearchClickListener(StationSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Drops the saved area state (nothing to restore on close) and sets firstPage so the search starts at page one. Search state is
        // reset only after the request is issued.
        this.activity.areaAdapter.orientaTabType = -1;
        this.activity.firstPage = true;
        this.activity.proSearch(false, true, true, this.activity.armLatitude, this.activity.armLongitude);
        this.activity.dismissPanels(true, false);
    }
}
