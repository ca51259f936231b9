/*
 * Sets up ImageEyeActivity2's page indicators and pager position. It registers the activity as the
 * pager's page change listener, then adds one 7dp dot per image with 5dp side margins and a
 * skin-based background to both the indicators layout and the dots list. Finally it selects the
 * dot at currentIndex, refreshes the adapter and moves the pager to that index.
 */
package com.zenvonex.teld.app.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.libs.util.DensityUtil;

/**
 * 初始化指示器
 *
 */
final class IndicatorInitRunnable implements Runnable {
    final ImageEyeActivity2 activity;

    IndicatorInitRunnable(ImageEyeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.viewPager.setOnPageChangeListener(this.activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                DensityUtil.dipToPx(7), DensityUtil.dipToPx(7));
        params.rightMargin = DensityUtil.dipToPx(5);
        params.leftMargin = DensityUtil.dipToPx(5);
        for (int i = 0; i < this.activity.imagePaths.size(); ++i) {
            ImageView imageView = new ImageView(this.activity);
            // Skins other than 1 and 2 get no dot background.
            switch (AppState.skinType) {
                case 1:
                    imageView.setBackgroundResource(R.drawable.sidebar_point_gray);
                    break;
                case 2:
                    imageView.setBackgroundResource(R.drawable.sidebar_point_gray_exo);
                    break;
            }

            this.activity.indicators.addView(imageView, params);
            this.activity.dots.add(imageView);

            // currentIndex must name an existing image; otherwise the dots.get after the loop
            // throws IndexOutOfBoundsException.
            if (i == this.activity.currentIndex) {
                imageView.setSelected(true);
            } else {
                imageView.setSelected(false);
            }
        }

        // 选中当前图片
        this.activity.dots.get(this.activity.currentIndex).setSelected(true);
        // The adapter is refreshed before setCurrentItem. Example: with 3 images and currentIndex
        // 2, the third dot is selected and the pager opens on its third page.
        this.activity.pagerAdapter.notifyDataSetChanged();
        this.activity.viewPager.setCurrentItem(this.activity.currentIndex);
    }
}
