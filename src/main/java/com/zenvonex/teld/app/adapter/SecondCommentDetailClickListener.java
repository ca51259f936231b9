/*
 * Click handler that opens DynamicDetailActivity for the activity's second stationComments entry,
 * passing that comment's ID under scid.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.activity.DynamicDetailActivity;

final class SecondCommentDetailClickListener implements View.OnClickListener {
    final PlantStationAdapter adapter;

    SecondCommentDetailClickListener(PlantStationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        // Index 1 is read when clicked, not when the listener is built.
        bundle.putString("scid", adapter.activity.stationComments.get(1).getID());
        adapter.activity.startNextActivity(bundle, DynamicDetailActivity.class);
    }
}
