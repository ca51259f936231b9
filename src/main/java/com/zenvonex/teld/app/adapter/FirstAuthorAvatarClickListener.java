/*
 * Click handler that opens MyCommentListActivity for the author of the activity's first
 * stationComments entry, passing that author's user ID, avatar path and alias as UserId, HeadImg
 * and NickName.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.activity.MyCommentListActivity;

final class FirstAuthorAvatarClickListener implements View.OnClickListener {
    final PlantStationAdapter adapter;

    FirstAuthorAvatarClickListener(PlantStationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        // Index 0 is read at click time, so the bundle reflects whichever comment is first then.
        bundle.putString("UserId", adapter.activity.stationComments.get(0).getUser());
        bundle.putString("HeadImg", adapter.activity.stationComments.get(0).getFilePath());
        bundle.putString("NickName", adapter.activity.stationComments.get(0).getAlias());
        adapter.activity.startNextActivity(bundle, MyCommentListActivity.class);
    }
}
