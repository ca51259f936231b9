/*
 * Plain field holder for the views of one comment row in CommentListAdapter3, covering author,
 * rating, text, three image slots and the like, reply, share and action controls; it has no logic,
 * and every view field starts null and is assigned from outside.
 */
package com.zenvonex.teld.app.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zenvonex.teld.app.widget.TeldCopyTextView;
import com.zenvonex.teld.libs.widget.TeldImageView;

final class CommentViewHolder4 {
	LinearLayout avatarLayout;
	
	TeldImageView avatar;
	
	TextView nickname;
	
	TextView timeText;
	
	RatingBar ratingBar;
	
	TeldCopyTextView contentText;
	
	LinearLayout imageLayout;
	
	ImageView image1;
	
	ImageView image2;
	
	ImageView image3;
	
	TextView moreText;
	
	TextView likeText;
	
	ImageView likeIcon;
	
	TextView replyText;
	
	TextView shareText;
	
	LinearLayout actionLayout1;
	
	LinearLayout actionLayout2;
	
	LinearLayout actionLayout3;
	
	LinearLayout actionLayout4;
	
	TextView actionText;
	
	LinearLayout likeLayout;
	
	LinearLayout replyLayout;
	
	TextView statusText;

	/**
	 * Back-reference to the owning adapter, the only field the constructor sets.
	 */
	final CommentListAdapter3 adapter;
	CommentViewHolder4(CommentListAdapter3 adapter){
		this.adapter = adapter;
	}
}
