/*
 * Click handler: passes the adapter and the activity's current first stationComments entry to the
 * static openCommentImages, with the start index fixed at 0.
 */
package com.zenvonex.teld.app.adapter;

import android.view.View;

/**
 * Opens the first comment's pictures at picture 0.
 */
final class FirstItemMenuClickListener implements View.OnClickListener {
    final PlantStationAdapter adapter;

    FirstItemMenuClickListener(PlantStationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        PlantStationAdapter.openCommentImages(adapter, adapter.activity.stationComments.get(0), 0);
    }
}
