/*
 * Load listener for one ImageEyePagerAdapter page. It hides that page's progress bar as soon as
 * loading begins and does nothing when loading ends. Each page gets its own instance bound to its
 * own bar.
 */
package com.zenvonex.teld.app.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import com.zenvonex.teld.libs.callback.TaskListener;

/**
 * 图片异步加载回调函数
 *
 */
final class ImageLoadCallback implements TaskListener<Drawable> {
    final ImageEyePagerAdapter adapter;
    private final ProgressBar progressBar;

    ImageLoadCallback(ImageEyePagerAdapter adapter, ProgressBar pb_loadBigImage) {
        this.adapter = adapter;
        this.progressBar = pb_loadBigImage;
    }

    @Override
    public final void onBegin() {
        this.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onEnd() {
    }
}
