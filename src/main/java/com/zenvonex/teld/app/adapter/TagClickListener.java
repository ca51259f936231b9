/*
 * Opens the comment tag list with the tapped tag preselected. It marks the tag as checked, then
 * passes the station name and id, the tag's index, the last tag index and the adapter's tag list.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.activity.StationCommentTagListActivity;
import com.zenvonex.teld.app.bean.TagInfo;

import java.io.Serializable;

final class TagClickListener implements View.OnClickListener {
    final PlantStationAdapter outerHolder;
    private final TagInfo tagInfo;
    private final int position;

    TagClickListener(final PlantStationAdapter outerClass, final TagInfo tagInfo,
                     final int position) {
        outerHolder = outerClass;
        this.tagInfo = tagInfo;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // The flag is set before the bundle is built, so if tagInfo is in tagInfos, the list
        // handed over already carries it. Nothing here clears the flag.
        tagInfo.setCheckedFlag(true);
        Bundle bundle = new Bundle();
        bundle.putString("stationName", outerHolder.station.getStationName());
        bundle.putString("stationID", outerHolder.station.getStationId());
        // position becomes curTagPosition, whereas CommentTagListListener sends -1 to mean no
        // preselected tag.
        bundle.putInt("curTagPosition", this.position);
        bundle.putInt("tagMaxPosition", outerHolder.lastTagIndex);
        bundle.putSerializable("tagInfo", (Serializable) outerHolder.tagInfos);
        outerHolder.activity.startNextActivity(bundle, StationCommentTagListActivity.class);
    }
}
