package com.zenvonex.teld.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zenvonex.teld.app.widget.TeldCopyTextView;
import com.zenvonex.teld.libs.widget.TeldImageView;

/**
 * Caches the views of one dynamic row. DynamicDetailClickListener4 and PressResetTask keep a
 * reference, so itemLayout means whatever item the row shows when they run.
 */
final class DynamicViewHolder3 {
	final DynamicListAdapter2 adapter;
    View itemLayout, ratingLayout, praiseIcon;
    TeldImageView avatarImage, stationImage;
    TextView nameText, timeText, positionText, moreImgText, stationNameText, stationTagText, praiseText, replyText,
            praiseListText, toggleRepliesText;
    RatingBar ratingBar;
    TeldCopyTextView contentText;
    ImageView photo1, photo2, photo3;
    LinearLayout photoLayout, stationLayout, praiseLayout, replyLayout, replyContainer, replyListLayout,
            praiseListLayout, praiseReplyLayout;
    
    DynamicViewHolder3(DynamicListAdapter2 dynamicListAdapter2) {
        adapter = dynamicListAdapter2;
    }
}
