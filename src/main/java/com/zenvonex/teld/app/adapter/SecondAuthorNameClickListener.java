/*
 * Click handler that opens MyCommentListActivity for the author of the activity's second
 * stationComments entry, sending user ID, avatar path and alias.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.activity.MyCommentListActivity;

final class SecondAuthorNameClickListener implements View.OnClickListener {
    final PlantStationAdapter adapter;

    SecondAuthorNameClickListener(PlantStationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        // The bundle matches SecondAuthorAvatarClickListener's, so the name and the avatar lead to
        // the same screen for the same user.
        bundle.putString("UserId", adapter.activity.stationComments.get(1).getUser());
        bundle.putString("HeadImg", adapter.activity.stationComments.get(1).getFilePath());
        bundle.putString("NickName", adapter.activity.stationComments.get(1).getAlias());
        adapter.activity.startNextActivity(bundle, MyCommentListActivity.class);
    }
}
