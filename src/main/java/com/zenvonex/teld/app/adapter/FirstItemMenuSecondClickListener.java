package com.zenvonex.teld.app.adapter;

import android.view.View;

/**
 * Runs menu action 1 on the first comment.
 */
final class FirstItemMenuSecondClickListener implements View.OnClickListener {
    final PlantStationAdapter adapter;

    FirstItemMenuSecondClickListener(PlantStationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // The index is 1 here, and the sibling listeners pass 0 and 2.
        PlantStationAdapter.handleMenuAction(adapter, adapter.activity.comments.get(0), 1);
    }
}
