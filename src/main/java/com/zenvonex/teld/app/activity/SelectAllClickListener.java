package com.zenvonex.teld.app.activity;

import android.view.View;

final class SelectAllClickListener implements View.OnClickListener {
    final StationSearchActivity activity;

    SelectAllClickListener(StationSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Selects all items in the adapter, then passes mode 1 to updateFilterSelection before
        // refreshing.
        this.activity.filterAdapter.setAllSelected(true);
        StationSearchActivity.updateFilterSelection(this.activity, 1);
        this.activity.filterAdapter.notifyDataSetChanged();
    }
}
