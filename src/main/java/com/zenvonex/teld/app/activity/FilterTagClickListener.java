/*
 * Handles a click on one filter tag. It drops that filter choice from the activity, clears the
 * activity's selectedItems list, and marks the next search as a first page. It then searches again
 * at the activity's arm latitude and longitude.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

import com.zenvonex.teld.app.bean.ScreeningMode2;

/**
 * A tag in the no-result footer: removes that one filter choice and searches again.
 */
final class FilterTagClickListener implements View.OnClickListener {
    final StationSearchActivity activity;
    private final ScreeningMode2 mode;

    FilterTagClickListener(StationSearchActivity activity, ScreeningMode2 mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        this.activity.removeSelectedItem(this.mode);
        // Cleared after the removal so the footer tags are rebuilt from the search that follows
        // rather than kept from the old selection.
        this.activity.selectedItems.clear();
        this.activity.firstPage = true;
        this.activity.proSearch(false, true, true, this.activity.armLatitude, this.activity.armLongitude);
    }
}
