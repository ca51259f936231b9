/*
 * Click handler: hands the adapter and the first stationComments entry, read at click time, to the
 * static openCommentImages with start index 2.
 */
package com.zenvonex.teld.app.adapter;

import android.view.View;

/**
 * Opens the first comment's pictures at picture 2.
 */
final class FirstItemMenuThirdClickListener implements View.OnClickListener {
    final PlantStationAdapter adapter;

    FirstItemMenuThirdClickListener(PlantStationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        PlantStationAdapter.openCommentImages(adapter, adapter.activity.stationComments.get(0), 2);
    }
}
