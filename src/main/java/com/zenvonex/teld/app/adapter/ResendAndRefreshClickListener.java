/*
 * Resend handler for a flagged message on the other party's side of a chat row: it asks the
 * activity to resend that message, then calls resetFaceLayout on the activity's faceView.
 */
package com.zenvonex.teld.app.adapter;

import android.view.View;

import com.zenvonex.teld.app.bean.ChatMsgConInfo;

final class ResendAndRefreshClickListener implements View.OnClickListener {
	private final ChatMsgConInfo message;
	final ChatMessageAdapter owner;

	ResendAndRefreshClickListener(ChatMessageAdapter owner,
			ChatMsgConInfo message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public final void onClick(View v) {
		owner.activity.resend(message);
		owner.activity.faceView.resetFaceLayout();
	}
}
