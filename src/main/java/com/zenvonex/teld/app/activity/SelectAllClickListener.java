package com.zenvonex.teld.app.activity;

import android.view.View;

final class SelectAllClickListener implements View.OnClickListener {
    final StationSearchActivity activity;

    SelectAllClickListener(StationSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Clears the power range (saving the one before), then resets the filter panel (mode 1)
        // before refreshing.
        this.activity.filterAdapter.applyRangeState(true);
        this.activity.resetFilters(1);
        this.activity.filterAdapter.notifyDataSetChanged();
    }
}
