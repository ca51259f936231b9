/*
 * Load listener for one ImageEyePagerAdapter2 page. It hides that page's progress bar as soon as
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
final class ImageLoadCallback2 implements TaskListener<Drawable> {
    final ImageEyePagerAdapter2 adapter;
    private final ProgressBar progressBar;

    ImageLoadCallback2(ImageEyePagerAdapter2 adapter, ProgressBar pb_loadBigImage) {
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
