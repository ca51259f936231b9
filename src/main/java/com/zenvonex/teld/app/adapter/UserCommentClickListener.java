/*
 * Opens MyCommentListActivity for a chat message's sender when their avatar is tapped, passing the
 * sender's ID, head image and nickname under the same keys used by the own-avatar listener.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.activity.MyCommentListActivity;
import com.zenvonex.teld.app.bean.ChatMsgConInfo;

final class UserCommentClickListener implements View.OnClickListener {
	private final ChatMsgConInfo message;
	final ChatMessageAdapter owner;

	UserCommentClickListener(ChatMessageAdapter owner,
			ChatMsgConInfo message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public final void onClick(View v) {
		// 跳转到我的评论界面
		Bundle bundle = new Bundle();
		// getpMSendUser must not be null here; ChatMessageAdapter attaches this listener only in
		// the branch where it has checked that the sender exists.
		bundle.putString("UserId", message.getpMSendUser()
				.getUSERID());
		bundle.putString("HeadImg", message.getpMSendUser()
				.getUserHeadImg());
		bundle.putString("NickName", message.getpMSendUser()
				.getUserNickName());
		owner.activity.startNextActivity(bundle,
				MyCommentListActivity.class);
	}

}
