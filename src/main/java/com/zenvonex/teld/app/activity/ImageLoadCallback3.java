/*
 * Load listener handed to ImageLoader for one pager page. It hides that page's spinner in onBegin
 * and does nothing in onEnd. It works on the ProgressBar it was given, not on anything inside the
 * adapter.
 */
package com.zenvonex.teld.app.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import com.zenvonex.teld.libs.callback.TaskListener;

final class ImageLoadCallback3 implements TaskListener<Drawable> {
    final ImagePagerAdapter adapter;
    private final ProgressBar progressBar;

    ImageLoadCallback3(ImagePagerAdapter adapter, ProgressBar progressBar) {
        this.adapter = adapter;

        this.progressBar = progressBar;
    }

    @Override
    public final void onBegin() {

        progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onEnd() {

    }
}
