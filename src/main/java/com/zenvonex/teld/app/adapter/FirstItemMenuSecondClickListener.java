/*
 * Click handler: hands the adapter and the first stationComments entry, read at click time, to the
 * static openCommentImages with start index 1.
 */
package com.zenvonex.teld.app.adapter;

import android.view.View;

/**
 * Opens the first comment's pictures at picture 1.
 */
final class FirstItemMenuSecondClickListener implements View.OnClickListener {
    final PlantStationAdapter adapter;

    FirstItemMenuSecondClickListener(PlantStationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        PlantStationAdapter.openCommentImages(adapter, adapter.activity.stationComments.get(0), 1);
    }
}
