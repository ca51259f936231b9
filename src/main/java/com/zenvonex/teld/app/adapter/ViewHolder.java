/*
 * Caches one comment row's child views on the row's tag, so CommentDynamicAdapter can fill a
 * recycled row without looking them up again.
 */
package com.zenvonex.teld.app.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.teld.libs.widget.TeldImageView;

final class ViewHolder {
    final CommentDynamicAdapter adapter;

    TeldImageView avatarView;
    TeldImageView staImageView;
    TextView aliasView;
    TextView contentView;
    TextView timeView;
    TextView staNameView;
    TextView staTagView;
    LinearLayout clickLayout;

    ViewHolder(CommentDynamicAdapter commentdynamicadapter) {
        adapter = commentdynamicadapter;
    }
}
