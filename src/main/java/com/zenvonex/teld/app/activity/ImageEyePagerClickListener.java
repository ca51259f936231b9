/*
 * Handles a tap on a full-size image in ImageEyeActivity: when no helper is set, the tap acts as
 * the back button and leaves the viewer.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

/**
 * 图片点击监听
 *
 */
final class ImageEyePagerClickListener implements View.OnClickListener {
    final ImageEyePagerAdapter adapter;

    ImageEyePagerClickListener(ImageEyePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(final View view) {
        if (adapter.activity.helper != null) {
            ImageEyeListener helper = adapter.activity.helper;
        } else {
            adapter.activity.onBackPressed();
        }
    }
}
