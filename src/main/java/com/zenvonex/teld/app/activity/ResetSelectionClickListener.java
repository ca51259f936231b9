/*
 * Clears the area panel selection by passing -1 to applySelection and invalidates the adapter. It
 * hides both sort arrows and marks districtIcon selected, the same state the tab listeners set
 * when nothing is selected.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

final class ResetSelectionClickListener implements View.OnClickListener {
    final StationSearchActivity activity;

    ResetSelectionClickListener(StationSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.areaAdapter.applySelection(-1);
        this.activity.areaAdapter.notifyDataSetInvalidated();
        this.activity.sortArrowSecond.setVisibility(View.GONE);
        this.activity.sortArrowThird.setVisibility(View.GONE);
        this.activity.districtIcon.setSelected(true);
    }
}
