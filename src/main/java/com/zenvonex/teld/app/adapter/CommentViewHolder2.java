/*
 * Caches the views of one comment row so the row's subviews are looked up once and then read on
 * later binds. The fields are package-private and are filled and read by code in the same package.
 * The adapter back reference is fixed at construction.
 */
package com.zenvonex.teld.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zenvonex.teld.app.widget.TeldCopyTextView;
import com.zenvonex.teld.libs.widget.TeldImageView;

final class CommentViewHolder2
{
	View itemLayout;
	TeldImageView headImage;
	TextView nameText;
	TextView timeText;
	RatingBar ratingBar;
	TeldCopyTextView contentText;
	LinearLayout imageLayout;
	ImageView firstImage;
	ImageView secondImage;
	ImageView thirdImage;
	TextView imageCountText;
	LinearLayout stationLayout;
	TeldImageView stationImage;
	TextView stationNameText;
	TextView stationTagText;
	LinearLayout likeLayout;
	LinearLayout commentLayout;
	View likeIcon;
	TextView likeText;
	TextView commentText;
	LinearLayout actionLayout;
	LinearLayout likeUserLayout;
	TextView likeUserText;
	LinearLayout replyLayout;
	LinearLayout interactionLayout;
	TextView expandReplyText;
	/**
	 * Final back reference to the owning adapter, set once by the constructor.
	 */
	final CommentListAdapter adapter;

	CommentViewHolder2(CommentListAdapter adapter)
	{
		this.adapter = adapter;
	}
}
