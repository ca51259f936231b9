package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.MyCommentListActivity;
import com.zenvonex.teld.app.bean.MyCommentsReplyModel;
import com.zenvonex.teld.app.helper.TouchableSpan;

/**
 * Clickable span over a reply's reply-to name; tapping opens that user's comment list.
 */
final class ReplyUserSpan2 extends TouchableSpan
{
	final CommentListAdapter adapter;
	private final MyCommentsReplyModel reply;

	ReplyUserSpan2(CommentListAdapter adapter, int startPos, int endPos, int sourcePos, MyCommentsReplyModel reply)
	{
		super(startPos, endPos, sourcePos);
		this.adapter = adapter;
		this.reply = reply;
	}

	@Override
	public void onClick(View v)
	{
		Bundle bundle = new Bundle();
		// The id and nickname come from the reply-to side of the reply, not from its author.
		// HeadImg is empty because the reply carries no avatar of the reply-to user.
		bundle.putString("UserId", reply.getReplyToID());
		bundle.putString("HeadImg", "");
		bundle.putString("NickName", reply.getReplyToAlias());
		adapter.activity.startNextActivity(bundle, MyCommentListActivity.class);
	}

	@Override
	public void updateDrawState(TextPaint tp)
	{
		super.updateDrawState(tp);
		// Runs after the base draw state, so this color replaces the one the parent set.
		tp.setColor(adapter.activity.getResources().getColor(R.color.comment_nickname));
		tp.setUnderlineText(false);
	}
}
