/*
 * Caches the child views of one fans row so FansAdapter.getView can rebind without findViewById.
 * It is kept as the row's tag and recognised by that tag when the row is recycled.
 */
package com.zenvonex.teld.app.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.teld.libs.widget.TeldImageView;

final class FansViewHolder {
    final FansAdapter adapter;

    TeldImageView headImage;

    TextView nickNameText;

    LinearLayout followButtonLayout;

    ImageView followIcon;

    TextView followText;

    LinearLayout itemLayout;

    FansViewHolder(final FansAdapter adapter) {
        this.adapter = adapter;
    }
}
