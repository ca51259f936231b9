/*
 * Caches the child views of one followed-users row so AttentionAdapter.getView can rebind without
 * findViewById. It is set as the row's tag and recovered from that tag when the row is recycled.
 */
package com.zenvonex.teld.app.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.teld.libs.widget.TeldImageView;

final class AttentionViewHolder {
    final AttentionAdapter adapter;

    TeldImageView headImage;

    TextView nickNameText;

    LinearLayout followButtonLayout;

    ImageView followIcon;

    TextView followText;

    LinearLayout itemLayout;

    AttentionViewHolder(final AttentionAdapter adapter) {
        this.adapter = adapter;
    }
}
