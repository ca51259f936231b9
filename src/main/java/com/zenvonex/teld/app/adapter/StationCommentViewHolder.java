/*
 * Holds the views of one comment row so they can be filled without looking each one up again. The
 * fields are package-private and set from outside this class; the constructor only stores the
 * adapter.
 */
package com.zenvonex.teld.app.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zenvonex.teld.app.widget.TeldCopyTextView;
import com.zenvonex.teld.libs.widget.TeldImageView;

final class StationCommentViewHolder {

    /**
     * The fields below stay null until assigned, so they must be set before a row is bound.
     */
    final StationCommentAdapter outerAdapter;
    LinearLayout layoutContainer;
    TeldImageView imgAvatar;
    TextView tvNickname;
    TextView tvTime;
    RatingBar ratingBar;
    TeldCopyTextView tvContent;
    LinearLayout layoutImages;
    ImageView imgFirst;
    ImageView imgSecond;
    ImageView imgThird;
    TextView tvLikeCount;
    TextView tvReplyCount;
    ImageView imgMore;
    TextView tvLookAll;
    TextView tvStation;
    LinearLayout layoutLike;
    LinearLayout layoutReply;
    LinearLayout layoutComment;
    LinearLayout layoutTags;
    TextView tvTag;
    LinearLayout layoutBottom;
    LinearLayout layoutExtra;
    TextView tvExtra;

    StationCommentViewHolder(final StationCommentAdapter outerClass) {
        outerAdapter = outerClass;
    }
}
