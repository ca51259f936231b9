/*
 * Opens the station's comment tag list with no tag preselected, passing the adapter's tag list and
 * last tag index along with the station's name and id.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.activity.StationCommentTagListActivity;

import java.io.Serializable;

final class CommentTagListListener implements View.OnClickListener {
    final PlantStationAdapter outerHolder;

    CommentTagListListener(final PlantStationAdapter outerClass) {
        outerHolder = outerClass;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        // -1 means no current tag; TagClickListener passes the tapped tag's index here instead.
        bundle.putInt("curTagPosition", -1);
        bundle.putInt("tagMaxPosition", outerHolder.lastTagIndex);
        // The cast throws ClassCastException unless the tagInfos object implements Serializable.
        bundle.putSerializable("tagInfo", (Serializable) outerHolder.tagInfos);
        // The name and id come from the first entry of stationDetailView.stationDetails rather
        // than from the adapter's station, so that list must not be empty when tapped.
        bundle.putString("stationName", outerHolder.activity.stationDetailView.stationDetails.get(0).getStationName());
        bundle.putString("stationID", outerHolder.activity.stationDetailView.stationDetails.get(0).getStationId());
        outerHolder.activity.startNextActivity(bundle, StationCommentTagListActivity.class);
    }

}
