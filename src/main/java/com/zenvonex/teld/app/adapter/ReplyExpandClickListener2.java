/*
 * Toggles whether a comment shows all its replies. It flips the model's flag, updates the prompt
 * text right away, and calls notifyDataSetChanged so bindItem rebuilds the reply list from the new
 * flag.
 */
package com.zenvonex.teld.app.adapter;

import android.view.View;

import com.zenvonex.teld.app.bean.StationCommentsModel;

final class ReplyExpandClickListener2 implements View.OnClickListener {
    final CommentListAdapter3 adapter;
    private final StationCommentsModel model;
    private final CommentViewHolder4 holder;

    ReplyExpandClickListener2(CommentListAdapter3 adapter, StationCommentsModel model, CommentViewHolder4 holder) {
        this.adapter = adapter;
        this.model = model;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        if (model.isLookAllLiset()) {
            model.setLookAllLiset(false);
            holder.statusText.setText("查看全部" + model.getReply().size() + "条评论");
        } else {
            model.setLookAllLiset(true);
            holder.statusText.setText("收起");
        }
        // Without this the prompt would change while the reply rows stayed as they were.
        adapter.notifyDataSetChanged();
    }
}
