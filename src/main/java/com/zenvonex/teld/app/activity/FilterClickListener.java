package com.zenvonex.teld.app.activity;

import android.view.View;

/**
 * Toggles the filter view's selected state and refreshes the list.
 */
final class FilterClickListener implements View.OnClickListener {
    final StationCommentTagListActivity activity;

    FilterClickListener(StationCommentTagListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StationCommentTagListActivity sc = this.activity;
        // Flips the toggle first, so refreshList reads the new state.
        sc.filterToggleView.setSelected(!sc.filterToggleView.isSelected());
        sc.refreshList(false);
    }
}
