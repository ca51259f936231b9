/*
 * Makes a reply author's name clickable in the plain "name: text" reply form; a tap opens login
 * when nobody is logged in, otherwise MyCommentListActivity with the user ID, avatar path and
 * alias of the reply at index.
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

final class ReplyUserSpan3 extends TouchableSpan {
	final StationCommentAdapter adapter;
	/**
	 * Raw list shared with bindReplies; each element is cast to MyCommentsReplyModel, and index is
	 * the reply's position in that same list.
	 */
	private final List replies;
	private final int index;

	ReplyUserSpan3(StationCommentAdapter adapter, int normalTextColor,
			int pressedTextColor, int pressedBackgroundColor, List replies,
			int index) {
		super(normalTextColor, pressedTextColor, pressedBackgroundColor);
		this.adapter = adapter;
		this.replies = replies;
		this.index = index;
	}
	
	@Override
	public void onClick(View widget) {
		if (AppState.currentUser == null) {
			adapter.activity.startNextActivity(null, LoginActivity.class);
		} else {
			// 跳转到个人主页
			Bundle bundle = new Bundle();
			bundle.putString("UserId",
					((MyCommentsReplyModel) replies.get(index)).getReplyUserID()); // 跳转到谁的主页
			bundle.putString("HeadImg",
					((MyCommentsReplyModel) replies.get(index)).getFilePath());
			bundle.putString("NickName",
					((MyCommentsReplyModel) replies.get(index)).getReplyAlias());
			adapter.activity.startNextActivity(bundle,
					MyCommentListActivity.class);
		}
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		// Set after super so text_green wins over the base span's color; the underline is removed.
		ds.setColor(adapter.activity.getResources().getColor(
				R.color.text_green));
		ds.setUnderlineText(false);
	}
}
