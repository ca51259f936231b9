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
        // Flips the toggle first, so layoutTags reads the new state.
        sc.expandButton.setSelected(!sc.expandButton.isSelected());
        sc.layoutTags(false);
    }
}
