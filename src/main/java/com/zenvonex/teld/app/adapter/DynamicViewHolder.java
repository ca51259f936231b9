/*
 * Groups the views of one post row in package-visible fields: avatar, name, time, content, three
 * image views, a station block, praise and reply sections, tags and a footer. The constructor sets
 * only the adapter reference, so every view field stays null until other package code assigns it.
 */
package com.zenvonex.teld.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zenvonex.teld.app.widget.TeldCopyTextView;
import com.zenvonex.teld.libs.widget.TeldImageView;

final class DynamicViewHolder {
    final DynamicListAdapter adapter;
    LinearLayout actionLayout;
    TextView contentText;
    View divider;
    /**
     * itemView is the view whose pressed state DetailClickListener sets and ResetPressedRunnable
     * clears.
     */
    View itemView;
    TeldImageView avatarImage;
    TextView nameText;
    TextView timeText;
    View separator;
    RatingBar ratingBar;
    TeldCopyTextView copyText;
    LinearLayout imageLayout;
    ImageView image1;
    ImageView image2;
    ImageView image3;
    TextView stationName;
    TextView stationAddress;
    LinearLayout stationLayout;
    TeldImageView stationImage;
    TextView likeText;
    TextView replyCountText;
    LinearLayout praiseLayout;
    View praiseDivider;
    TextView praiseText;
    LinearLayout replyLayout;
    TextView shareText;
    TextView countText;
    LinearLayout tagLayout;
    LinearLayout extraLayout;
    LinearLayout footerLayout;

    DynamicViewHolder(DynamicListAdapter listAdapter) {
        this.adapter = listAdapter;
    }
}
