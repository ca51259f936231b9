/*
 * Caches the child views of one post row: its content, up to three thumbnails with a count label,
 * and the time, location, praise and reply labels. MyDynamicListAdapter fills it once per inflated
 * row and keeps it in the view tag.
 */
package com.zenvonex.teld.app.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class DynamicViewHolder2 {
    final MyDynamicListAdapter adapter;
    LinearLayout contentLayout;
    TextView contentText;
    LinearLayout thumbnailLayout;
    ImageView thumbnailOne;
    ImageView thumbnailTwo;
    ImageView thumbnailThree;
    TextView moreCountText;
    TextView timeText;
    TextView locationText;
    TextView praiseText;
    TextView replyText;

    DynamicViewHolder2(MyDynamicListAdapter myDynamicListAdapter) {
        adapter = myDynamicListAdapter;
    }
}
