/*
 * Toggles one comment between listing all replies and only the first five, updating the label at
 * once and then calling notifyDataSetChanged so getView and bindItem rebuild the reply list from
 * the new flag.
 */
package com.zenvonex.teld.app.adapter;

import android.view.View;

import com.zenvonex.teld.app.bean.StationCommentsModel;

final class ReplyExpandClickListener implements View.OnClickListener {
	final StationCommentAdapter adapter;
	private final StationCommentsModel model;
	private final StationCommentViewHolder holder;

	ReplyExpandClickListener(StationCommentAdapter adapter,
			StationCommentsModel model, StationCommentViewHolder holder) {
		this.adapter = adapter;
		this.model = model;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (model.isLookAllLiset()) {
			model.setLookAllLiset(false);
			holder.tvExtra.setText("查看全部" + model.getReply().size() + "条评论");
		} else {
			model.setLookAllLiset(true);
			holder.tvExtra.setText("收起");
		}
		adapter.notifyDataSetChanged();
	}
}
