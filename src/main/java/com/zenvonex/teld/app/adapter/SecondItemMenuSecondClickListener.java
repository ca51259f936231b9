/*
 * Click handler: hands the adapter and the second stationComments entry, read at click time, to
 * the static openCommentImages with start index 1.
 */
package com.zenvonex.teld.app.adapter;

import android.view.View;

/**
 * Opens the second comment's pictures at picture 1.
 */
final class SecondItemMenuSecondClickListener implements View.OnClickListener {
    final PlantStationAdapter adapter;

    SecondItemMenuSecondClickListener(PlantStationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        PlantStationAdapter.openCommentImages(adapter, adapter.activity.stationComments.get(1), 1);
    }
}
