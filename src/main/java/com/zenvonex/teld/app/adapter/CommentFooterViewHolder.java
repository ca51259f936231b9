/*
 * Plain field holder for a comment row's header, footer and text views, tied to the
 * ChargeDetailAdapter passed in; it sets none of the views itself.
 */
package com.zenvonex.teld.app.adapter;

import android.view.View;
import android.widget.TextView;

final class CommentFooterViewHolder {

	View headerView;

	View footerView;

	TextView nameView;

	TextView timeView;

	TextView contentView;

	TextView replyCountView;

	TextView likeCountView;

	TextView distanceView;
	
	TextView gapView;
	final ChargeDetailAdapter parent;

	CommentFooterViewHolder(ChargeDetailAdapter parent){
		this.parent = parent;
	}
}
