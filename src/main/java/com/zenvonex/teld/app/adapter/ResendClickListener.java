/*
 * Resend handler for the own-message side of a chat row; it only passes the row's message to the
 * activity's resend method, with no other UI change.
 */
package com.zenvonex.teld.app.adapter;

import android.view.View;

import com.zenvonex.teld.app.bean.ChatMsgConInfo;

final class ResendClickListener implements View.OnClickListener {
	private final ChatMsgConInfo message;
	final ChatMessageAdapter owner;

	ResendClickListener(ChatMessageAdapter owner, ChatMsgConInfo message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public final void onClick(View v) {
		owner.activity.resend(message);
	}
}
