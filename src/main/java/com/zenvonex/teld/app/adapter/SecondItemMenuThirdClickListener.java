/*
 * Click handler: hands the adapter and the second stationComments entry, read at click time, to
 * the static openCommentImages with start index 2.
 */
package com.zenvonex.teld.app.adapter;

import android.view.View;

/**
 * Opens the second comment's pictures at picture 2.
 */
final class SecondItemMenuThirdClickListener implements View.OnClickListener {
    final PlantStationAdapter adapter;

    SecondItemMenuThirdClickListener(PlantStationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        PlantStationAdapter.openCommentImages(adapter, adapter.activity.stationComments.get(1), 2);
    }
}
