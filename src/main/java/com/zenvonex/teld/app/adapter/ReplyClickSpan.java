/*
 * Clickable span over one reply in a comment row. A tap by a logged-out user opens login. A tap on
 * the user's own reply opens the delete dialog through the adapter. A tap on any other reply makes
 * it the reply target, with a prompt built from the reply author's alias. It draws in the
 * action-bar color without an underline.
 */
package com.zenvonex.teld.app.adapter;

import android.text.TextPaint;
import android.view.View;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.LoginActivity;
import com.zenvonex.teld.app.bean.MyCommentsModel;
import com.zenvonex.teld.app.bean.MyCommentsReplyModel;
import com.zenvonex.teld.app.helper.TouchableSpan;
import com.zenvonex.teld.app.utils.AppState;

final class ReplyClickSpan extends TouchableSpan
{
	final CommentListAdapter adapter;
	private final MyCommentsReplyModel reply;
	private final MyCommentsModel comment;

	ReplyClickSpan(CommentListAdapter adapter, int startPos, int endPos, int sourcePos, MyCommentsReplyModel reply, MyCommentsModel comment)
	{
		super(startPos, endPos, sourcePos);
		this.adapter = adapter;
		this.reply = reply;
		this.comment = comment;
	}

	@Override
	public void onClick(View v)
	{

		if (AppState.currentUser == null)
		{
			adapter.activity.startNextActivity(null, LoginActivity.class);
		}
		else if (reply.getReplyUserID().equals(AppState.currentUser.getUserID()))
		{
			//删除
			CommentListAdapter.showDeleteDialog(adapter, comment, reply, reply.getID());
		}
		else
		{
			//去回复
			adapter.activity.commentsModel = comment;
			adapter.activity.replyModel = null;
			String content = "回复:" + reply.getReplyAlias();
			// The comment ID, the tapped reply's ID and its author's ID go to the activity. The
			// prompt is "回复:" followed by the author's alias.
			adapter.activity.setReplyTarget(comment.getID(), reply.getID(), reply.getReplyUserID(), content, comment.isStationFlag());
		}
	}

	@Override
	public void updateDrawState(TextPaint tp)
	{
		super.updateDrawState(tp);
		// Set after super so the color and the removed underline override whatever the base span
		// draws.
		tp.setColor(adapter.activity.getResources().getColor(R.color.actionbar_background));
		tp.setUnderlineText(false);
	}
}
