/*
 * Click handler that opens DynamicDetailActivity for the activity's first stationComments entry,
 * with its ID under scid.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.activity.DynamicDetailActivity;

final class FirstCommentDetailRowClickListener implements View.OnClickListener {
    final PlantStationAdapter adapter;

    FirstCommentDetailRowClickListener(PlantStationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        // Bundle and target match FirstCommentDetailClickListener, so either view opens the same
        // detail screen.
        bundle.putString("scid", adapter.activity.stationComments.get(0).getID());
        adapter.activity.startNextActivity(bundle, DynamicDetailActivity.class);
    }
}
