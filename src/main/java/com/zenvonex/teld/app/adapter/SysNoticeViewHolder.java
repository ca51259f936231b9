/*
 * Caches the child views of one notice row. SysNoticeAdapter stores it as the row's tag so that
 * rebinding skips the view lookups.
 */
package com.zenvonex.teld.app.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class SysNoticeViewHolder {
    TextView title;
    TextView time;
    TextView abstractText;
    ImageView unreadDot;
    ImageView checkIcon;
    RelativeLayout rowLayout;
    LinearLayout editLayout;
    final SysNoticeAdapter owner;

    SysNoticeViewHolder(SysNoticeAdapter adapter) {
        owner = adapter;
    }
}
