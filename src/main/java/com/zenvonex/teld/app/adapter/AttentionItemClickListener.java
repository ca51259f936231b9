/*
 * Opens MyCommentListActivity for the tapped followed user. It passes the UserId, HeadImg and
 * NickName read from attentionList at the position captured at bind time. The Bundle keys here
 * match the ones ProfileCommentClickListener and FansItemClickListener put, so the target receives
 * the same three extras from each entry point.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.activity.MyCommentListActivity;

final class AttentionItemClickListener implements View.OnClickListener {
    final AttentionAdapter adapter;

    private final int position;

    AttentionItemClickListener(final AttentionAdapter adapter,
        final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(final View v) {
        final Bundle bundle = new Bundle();
        bundle.putString("UserId",
            adapter.attentionView.attentionList.get(position).getUserId());
        bundle.putString("HeadImg",
            adapter.attentionView.attentionList.get(position).getHeadImg());
        bundle.putString("NickName",
            adapter.attentionView.attentionList.get(position).getNickName());
        this.adapter.activity.startNextActivity(bundle,
            MyCommentListActivity.class);
    }
}
