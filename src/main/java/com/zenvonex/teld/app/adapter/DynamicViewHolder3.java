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
 * reference, so card means whatever item the row shows when they run.
 */
final class DynamicViewHolder3 {
	final DynamicListAdapter2 adapter;
    TextView addressText, commentCountText, contentText, deleteText, distanceText, moreText, nameText, praiseCountText, tagText, timeText;
    LinearLayout bottomLayout, imageLayout, menuLayout, praiseLayout, praiseListLayout, tagLayout, replyLayout, replyListLayout;
    RatingBar ratingBar;
    TeldCopyTextView copyTextView;
    TeldImageView avatarImage, picture;
    ImageView praiseIcon, replyIcon, shareIcon;
    View card, divider, line;
    
    DynamicViewHolder3(DynamicListAdapter2 dynamicListAdapter2) {
        adapter = dynamicListAdapter2;
    }
}
