/*
 * Click handler on each full-size image in the pager. When the viewer activity has no pageListener
 * set, a tap closes the viewer through onBackPressed.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

final class ImageClickListener implements View.OnClickListener {
    final ImagePagerAdapter adapter;

    ImageClickListener(ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.activity.pageListener != null) {

            ImageEyeListener2 pageLis = adapter.activity.pageListener;

        } else {
            adapter.activity.onBackPressed();
        }
    }
}
