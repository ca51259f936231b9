/*
 * Keeps the thumbnail and label of one row built by ImageTextListAdapter, so recycled rows skip
 * repeated view lookups.
 */
package com.zenvonex.teld.app.adapter;

import android.widget.TextView;

import com.zenvonex.teld.libs.widget.TeldImageView;

final class ImageTextViewHolder {
    final ImageTextListAdapter adapter;
    TeldImageView thumbnail;
    TextView label;
    ImageTextViewHolder(ImageTextListAdapter imageTextListAdapter) {
        adapter = imageTextListAdapter;
    }

}
