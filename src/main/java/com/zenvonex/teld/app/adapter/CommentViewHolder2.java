package com.zenvonex.teld.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zenvonex.teld.app.widget.TeldCopyTextView;
import com.zenvonex.teld.libs.widget.TeldImageView;

/**
 * Holds the child views of one comment row together with the adapter that owns it. The fields have
 * no setters and are assigned directly.
 */
final class CommentViewHolder2
{
	View itemView;
	TeldImageView avatar;
	TextView nameText;
	TextView timeText;
	RatingBar ratingBar;
	TeldCopyTextView contentText;
	LinearLayout picturesLayout;
	ImageView picture1;
	ImageView picture2;
	ImageView picture3;
	TextView stationTitleText;
	LinearLayout stationLayout;
	TeldImageView stationImage;
	TextView stationNameText;
	TextView stationAddressText;
	LinearLayout likeLayout;
	View divider;
	TextView likeCountText;
	LinearLayout replyLayout;
	TextView replyCountText;
	TextView moreText;
	LinearLayout statioInfoLayout;
	LinearLayout deleteLayout;
	LinearLayout shareLayout;
	LinearLayout reportLayout;
	TextView statusText;
	final CommentListAdapter adapter;

	CommentViewHolder2(CommentListAdapter adapter)
	{
		this.adapter = adapter;
	}
}
