/*
 * Click handler that opens DynamicDetailActivity for the activity's second stationComments entry,
 * with its ID under scid.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.activity.DynamicDetailActivity;

final class SecondCommentDetailRowClickListener implements View.OnClickListener {
    final PlantStationAdapter adapter;

    SecondCommentDetailRowClickListener(PlantStationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        // Bundle and target match SecondCommentDetailClickListener, so either view opens the same
        // detail screen.
        bundle.putString("scid", adapter.activity.stationComments.get(1).getID());
        adapter.activity.startNextActivity(bundle, DynamicDetailActivity.class);
    }
}
