/*
 * Handles a tap on an image page in ImageEyeActivity2: when the activity has no listener set, the
 * tap is treated as a back press and leaves the viewer.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

/**
 * 图片点击监听
 *
 */
final class ImageEyePagerClickListener2 implements View.OnClickListener {
    final ImageEyePagerAdapter2 adapter;

    ImageEyePagerClickListener2(ImageEyePagerAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(final View view) {
        if (this.adapter.activity.listener != null) {
            ImageEyeActivity2Listener listener = this.adapter.activity.listener;
        } else {
            this.adapter.activity.onBackPressed();
        }
    }
}
