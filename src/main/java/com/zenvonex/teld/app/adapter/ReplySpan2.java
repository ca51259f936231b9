/*
 * Clickable span over one reply in a comment's reply text. A tap without a logged-in user opens
 * LoginActivity. A tap on the user's own reply asks to delete it through confirmDeleteReply; a tap
 * on anyone else's reply sets the activity's reply target to that reply's ID, author ID and alias.
 * In both logged-in cases the comment is then marked to show all replies. The span draws in a gray
 * color with no underline.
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

final class ReplySpan2 extends TouchableSpan {
	private final List replies;
	private final StationCommentsModel comment;
	private final int position;
	final CommentListAdapter3 adapter;

	/**
	 * i, j and flags go straight to TouchableSpan; position indexes the reply in replies.
	 */
	ReplySpan2(CommentListAdapter3 adapter,int i, int j, int flags, List replies, int position, StationCommentsModel comment) {
		super(i, j, flags);
		this.adapter = adapter;
		this.replies = replies;
		this.position = position;
		this.comment = comment;
	}

	@Override
	public final void onClick(final View widget) {
		if (AppState.currentUser == null) {
			adapter.activity.startNextActivity(null, LoginActivity.class);
		} else {
			if(((MyCommentsReplyModel)replies.get(position)).getReplyUserID().equals(AppState.currentUser.getUserID())){
				CommentListAdapter3.confirmDeleteReply(adapter, comment.getReply().get(position).getID());
			}else{
				adapter.activity.setReplyTarget(comment.getID(),((MyCommentsReplyModel)replies.get(position)).getID(), ((MyCommentsReplyModel)replies.get(position)).getReplyUserID(), ((MyCommentsReplyModel)replies.get(position)).getReplyAlias());
			}
			comment.setLookAllLiset(true);
		}
	}

	@Override
	public final void updateDrawState(final TextPaint ds) {
		super.updateDrawState(ds);
		ds.setColor(adapter.activity.getResources().getColor(R.color.text_color_gray4));
		ds.setUnderlineText(false);
	}
}
