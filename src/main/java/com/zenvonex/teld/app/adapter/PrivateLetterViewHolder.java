/*
 * Caches the avatar, name, last message, time and unread count views of one private-letter row,
 * with a fixed back reference to its adapter.
 */
package com.zenvonex.teld.app.adapter;

import android.widget.TextView;

import com.zenvonex.teld.libs.widget.TeldImageView;

final class PrivateLetterViewHolder
{

	TeldImageView avatar;
	TextView nameText;
	TextView lastMessageText;
	TextView timeText;
	TextView unreadText;
	final PrivateLetterAdapter adapter;

	PrivateLetterViewHolder(PrivateLetterAdapter adapter)
	{
		this.adapter = adapter;
	}
}
