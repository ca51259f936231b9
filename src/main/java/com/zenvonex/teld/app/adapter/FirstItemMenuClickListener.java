package com.zenvonex.teld.app.adapter;

import android.view.View;

/**
 * Runs menu action 0 on the first comment.
 */
final class FirstItemMenuClickListener implements View.OnClickListener {
    final PlantStationAdapter adapter;

    FirstItemMenuClickListener(PlantStationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // The index is 0 here, and the other two menu listeners pass 1 and 2.
        PlantStationAdapter.handleMenuAction(adapter, adapter.activity.comments.get(0), 0);
    }
}
