/*
 * Clickable span on the name of a reply's author that opens that user's comment list. Logged-out
 * users are sent to LoginActivity. Logged-in users reach MyCommentListActivity with the reply's
 * user ID, file path and alias stored as UserId, HeadImg and NickName. It paints green with the
 * underline turned off.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.LoginActivity;
import com.zenvonex.teld.app.activity.MyCommentListActivity;
import com.zenvonex.teld.app.bean.MyCommentsReplyModel;
import com.zenvonex.teld.app.helper.TouchableSpan;
import com.zenvonex.teld.app.utils.AppState;

import java.util.List;

final class ReplyUserSpan7 extends TouchableSpan {
	private final List replies;
	private final int position;
	final CommentListAdapter3 adapter;

	/**
	 * i, j and flags are forwarded to TouchableSpan; position is the index into replies read at
	 * each click.
	 */
	ReplyUserSpan7(CommentListAdapter3 adapter,int i, int j, int flags, List replies, int position) {
		super(i, j, flags);
		this.adapter = adapter;
		this.replies = replies;
		this.position = position;
	}

	@Override
	public final void onClick(final View widget) {
		if (AppState.currentUser == null) {
			adapter.activity.startNextActivity(null, LoginActivity.class);
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("UserId",((MyCommentsReplyModel)replies.get(position)).getReplyUserID());
			bundle.putString("HeadImg",((MyCommentsReplyModel)replies.get(position)).getFilePath());
			bundle.putString("NickName",((MyCommentsReplyModel)replies.get(position)).getReplyAlias());
			adapter.activity.startNextActivity(bundle, MyCommentListActivity.class);
		}
	}

	@Override
	public final void updateDrawState(final TextPaint ds) {
		super.updateDrawState(ds);
		ds.setColor(adapter.activity.getResources().getColor(R.color.green_textColor));
		ds.setUnderlineText(false);
	}
}
