/*
 * Builds the row of dot indicators under ImageEyeActivity's pager. It adds one 7dp dot per image
 * with 5dp side margins, styled by the current skin, and marks the dot at the activity's current
 * position as selected. Each dot is added both to the indicators layout and to the dots list, so
 * the two stay index-aligned.
 */
package com.zenvonex.teld.app.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.libs.util.DensityUtil;

/**
 * 大图浏览Activity中底部指示器初始化
 *
 */
final class ImageIndicatorInitializer implements Runnable {
    final ImageEyeActivity activity;

    ImageIndicatorInitializer(final ImageEyeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                DensityUtil.dipToPx(7), DensityUtil.dipToPx(7));
        params.rightMargin = DensityUtil.dipToPx(5);
        params.leftMargin = DensityUtil.dipToPx(5);
        // With exactly one image, no dots are added and dots stays empty.
        if (this.activity.imagePaths.size() == 1) {
            return;
        }

        for (int i = 0; i < this.activity.imagePaths.size(); ++i) {
            ImageView imageView = new ImageView(this.activity);
            // Skin types other than 1 and 2 leave the dot without a background.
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

            if (i == this.activity.currentPosition) {
                imageView.setSelected(true);
            } else {
                imageView.setSelected(false);
            }
        }

        // Repeats the selection made in the loop. currentPosition must index an existing dot; with
        // an empty path list this get throws IndexOutOfBoundsException.
        this.activity.dots.get(this.activity.currentPosition).setSelected(true);
    }
}
