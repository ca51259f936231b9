/*
 * On a long press of an ImageEyePagerAdapter page, shows the activity's popup centred over its
 * base layout.
 */
package com.zenvonex.teld.app.activity;

import android.view.Gravity;
import android.view.View;

/**
 * 长按大图监听
 *
 */
final class ImageLongClickListener implements View.OnLongClickListener {
    final ImageEyePagerAdapter adapter;

    ImageLongClickListener(ImageEyePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onLongClick(final View v) {
        adapter.activity.popup.showAtLocation(adapter.activity.teldBaseLayout, Gravity.CENTER
                , 0, 0);

        // Returning false reports the long click as not consumed.
        return false;
    }
}
