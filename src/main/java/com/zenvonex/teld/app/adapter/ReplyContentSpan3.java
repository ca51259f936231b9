/*
 * Makes the text of a reply clickable: when logged out it opens login, when the reply's author is
 * the current user it asks the adapter for a delete confirmation, and otherwise it starts a reply
 * to that author through the activity. After either of the last two, the comment is marked as
 * fully expanded.
 */
package com.zenvonex.teld.app.adapter;

import android.text.TextPaint;
import android.view.View;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.LoginActivity;
import com.zenvonex.teld.app.bean.MyCommentsReplyModel;
import com.zenvonex.teld.app.bean.StationCommentsModel;
import com.zenvonex.teld.app.helper.TouchableSpan;
import com.zenvonex.teld.app.utils.AppState;

import java.util.List;

final class ReplyContentSpan3 extends TouchableSpan {
	final StationCommentAdapter adapter;
	/**
	 * Raw list shared with bindReplies; each element is cast to MyCommentsReplyModel and index is
	 * the reply's position in it.
	 */
	private final List replies;
	private final int index;
	private final StationCommentsModel model;

	ReplyContentSpan3(StationCommentAdapter adapter, int normalTextColor,
			int pressedTextColor, int pressedBackgroundColor, List replies,
			int index, StationCommentsModel model) {
		super(normalTextColor, pressedTextColor, pressedBackgroundColor);
		this.adapter = adapter;
		this.replies = replies;
		this.index = index;
		this.model = model;
	}

	@Override
	public void onClick(View widget) {
		if (AppState.currentUser == null) {
			adapter.activity.startNextActivity(null, LoginActivity.class);
		} else {
			if (((MyCommentsReplyModel) replies.get(index)).getReplyUserID()
					.equals(AppState.currentUser.getUserID())) {
				// The ID comes from model.getReply() rather than replies; both agree at index
				// because a collapsed row binds the first five replies in their original order.
				adapter.showDeleteDialog(model.getReply().get(index).getID());
			} else {
				adapter.activity.replyTo(
						model.getID(),
						((MyCommentsReplyModel) replies.get(index)).getID(),
						((MyCommentsReplyModel) replies.get(index))
								.getReplyUserID(),
						((MyCommentsReplyModel) replies.get(index))
								.getReplyAlias());
			}
			// Marks the comment expanded, so the next bind of this row lists every reply.
			model.setLookAllLiset(true);
		}
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setColor(adapter.activity.getResources().getColor(
				R.color.text_gray));
		ds.setUnderlineText(false);
	}
}
