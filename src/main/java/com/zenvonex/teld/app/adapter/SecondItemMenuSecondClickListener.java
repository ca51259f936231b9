package com.zenvonex.teld.app.adapter;

import android.view.View;

/**
 * Runs menu action 1 on the second comment.
 */
final class SecondItemMenuSecondClickListener implements View.OnClickListener {
    final PlantStationAdapter adapter;

    SecondItemMenuSecondClickListener(PlantStationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // The index is 1 here, and the sibling listeners pass 0 and 2.
        PlantStationAdapter.handleMenuAction(adapter, adapter.activity.comments.get(1), 1);
    }
}
