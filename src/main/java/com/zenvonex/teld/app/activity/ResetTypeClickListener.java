/*
 * Resets the filters through resetFilters and then notifies areaAdapter, so the list redraws with
 * the reset state; the reset must come before the notify.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

final class ResetTypeClickListener implements View.OnClickListener {
    final StationSearchActivity activity;

    ResetTypeClickListener(StationSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Resets mode 0 (the area panel), where SelectAllClickListener resets mode 1.
        this.activity.resetFilters(0);
        this.activity.areaAdapter.notifyDataSetChanged();
    }
}
