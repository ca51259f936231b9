/*
 * Holds the widgets of one coupon card row so that CouponsAdapter can rebind a recycled view
 * without searching it again. Only the constructor sets a field here; every widget reference is
 * filled in by the adapter.
 */
package com.zenvonex.teld.app.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class CardViewHolder {
    /**
     * The adapter this holder belongs to, fixed at construction.
     */
    final CouponsAdapter owner;
    RelativeLayout rootLayout;
    ImageView icon;//图标
    TextView titleText;//标题
    TextView subtitleText;//副标题
    TextView statusText;//状态
    TextView timeText;//日期
    TextView countText;//数量
    LinearLayout actionLayout;//操作区域
    ImageView actionIconOne;
    ImageView actionIconTwo;
    ImageView actionIconThree;
    LinearLayout footerLayout;
    TextView footerText;
    RelativeLayout layout;//布局
    CardViewHolder(CouponsAdapter couponsAdapter) {
        owner = couponsAdapter;
    }

}
