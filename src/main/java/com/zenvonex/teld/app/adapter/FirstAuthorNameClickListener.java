/*
 * Click handler that opens MyCommentListActivity for the author of the activity's first
 * stationComments entry, sending user ID, avatar path and alias under UserId, HeadImg and
 * NickName.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.activity.MyCommentListActivity;

final class FirstAuthorNameClickListener implements View.OnClickListener {
    final PlantStationAdapter adapter;

    FirstAuthorNameClickListener(PlantStationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        // The bundle matches FirstAuthorAvatarClickListener's, so tapping the name or the avatar
        // opens the same screen for the same user.
        bundle.putString("UserId", adapter.activity.stationComments.get(0).getUser());
        bundle.putString("HeadImg", adapter.activity.stationComments.get(0).getFilePath());
        bundle.putString("NickName", adapter.activity.stationComments.get(0).getAlias());
        adapter.activity.startNextActivity(bundle, MyCommentListActivity.class);
    }
}
