package com.zenvonex.teld.app.adapter;

import android.view.View;

/**
 * Runs menu action 0 on the second comment.
 */
final class SecondItemMenuClickListener implements View.OnClickListener {
    final PlantStationAdapter adapter;

    SecondItemMenuClickListener(PlantStationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // The index is 0 here, and the other two menu listeners pass 1 and 2.
        PlantStationAdapter.handleMenuAction(adapter, adapter.activity.comments.get(1), 0);
    }
}
