package com.zenvonex.teld.app.activity;

import android.view.View;

final class ResetTypeClickListener implements View.OnClickListener {
    final StationSearchActivity activity;

    ResetTypeClickListener(StationSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Passes 0, where SelectAllClickListener passes 1.
        StationSearchActivity.updateFilterSelection(this.activity, 0);
        this.activity.areaAdapter.notifyDataSetChanged();
    }
}
