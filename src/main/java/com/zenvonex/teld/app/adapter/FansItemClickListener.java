/*
 * Opens MyCommentListActivity for the tapped fan, reading the fan at the captured position from
 * fansList when the tap happens. It puts the fan's own image and nickname getters under the same
 * HeadImg and NickName keys that the attention list uses, so the target screen receives one
 * consistent set of extras.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.activity.MyCommentListActivity;

final class FansItemClickListener implements View.OnClickListener {
    final FansAdapter adapter;

    private final int position;

    FansItemClickListener(final FansAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(final View v) {
        final Bundle bundle = new Bundle();
        bundle
            .putString("UserId", adapter.fansView.fansList.get(position)
                .getUserId());
        bundle.putString("HeadImg", adapter.fansView.fansList.get(position)
            .getFansHeadImg());
        bundle.putString("NickName", adapter.fansView.fansList.get(position)
            .getFansNickName());
        this.adapter.activity.startNextActivity(bundle,
            MyCommentListActivity.class);
    }
}
