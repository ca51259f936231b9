/*
 * Click handler for adding a comment to a station: with no signed-in user it opens the login
 * screen, otherwise it opens the add-comment screen for the adapter's current station.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.activity.LoginActivity;
import com.zenvonex.teld.app.activity.StationAddCommentActivity;
import com.zenvonex.teld.app.utils.AppState;

final class AddCommentAltListener implements View.OnClickListener {
    final PlantStationAdapter outerHolder;

    AddCommentAltListener(final PlantStationAdapter outerClass) {
        outerHolder = outerClass;
    }

    @Override
    public final void onClick(View view) {
        // A null AppState.currentUser is the only sign-out test here, and the login screen gets no
        // extras, so no station id is carried over.
        if (AppState.currentUser == null) {
            outerHolder.activity.startNextActivity(null, LoginActivity.class);
        } else {
            Bundle bundle = new Bundle();
            // The key "stationId" must match the one StationAddCommentActivity reads.
            bundle.putString("stationId", outerHolder.station.getStationId());
            outerHolder.activity.startNextActivity(bundle, StationAddCommentActivity.class);
        }
    }

}
