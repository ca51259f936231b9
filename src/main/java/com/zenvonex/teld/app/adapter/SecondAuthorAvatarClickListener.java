/*
 * Click handler that opens MyCommentListActivity for the author of the activity's second
 * stationComments entry, passing user ID, avatar path and alias as UserId, HeadImg and NickName.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.activity.MyCommentListActivity;

final class SecondAuthorAvatarClickListener implements View.OnClickListener {
    final PlantStationAdapter adapter;

    SecondAuthorAvatarClickListener(PlantStationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        // Index 1 is read at click time, so the list must then hold at least two comments.
        bundle.putString("UserId", adapter.activity.stationComments.get(1).getUser());
        bundle.putString("HeadImg", adapter.activity.stationComments.get(1).getFilePath());
        bundle.putString("NickName", adapter.activity.stationComments.get(1).getAlias());
        adapter.activity.startNextActivity(bundle, MyCommentListActivity.class);
    }
}
