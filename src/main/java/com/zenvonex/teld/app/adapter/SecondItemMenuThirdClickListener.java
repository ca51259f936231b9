package com.zenvonex.teld.app.adapter;

import android.view.View;

/**
 * Runs menu action 2 on the second comment.
 */
final class SecondItemMenuThirdClickListener implements View.OnClickListener {
    final PlantStationAdapter adapter;

    SecondItemMenuThirdClickListener(PlantStationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // The index is 2 here, and the sibling listeners pass 0 and 1.
        PlantStationAdapter.handleMenuAction(adapter, adapter.activity.comments.get(1), 2);
    }
}
