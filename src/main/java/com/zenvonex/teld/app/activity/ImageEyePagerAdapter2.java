/*
 * Supplies the pages of ImageEyeActivity2's ViewPager from that activity's imagePaths list. Each
 * page inflates item_image and shows its progress bar. It loads the image asynchronously through
 * ImageLoader with ImageLoadCallback2 and routes taps to ImageEyePagerClickListener2.
 * RemoveCurrentImageRunnable swaps in a fresh instance after deleting a path, and
 * IndicatorInitRunnable calls notifyDataSetChanged on it.
 */
package com.zenvonex.teld.app.activity;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.libs.util.ImageLoader;
import com.zenvonex.teld.libs.widget.TouchImageView;

import org.xutils.image.ImageOptions;

/**
 * ViewPager的适配器
 */
final class ImageEyePagerAdapter2 extends PagerAdapter {
    final ImageEyeActivity2 activity;

    ImageEyePagerAdapter2(ImageEyeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        // Counts the live list, so a removed path lowers the page count seen by the next adapter.
        return this.activity.imagePaths.size();
    }

    @Override
    public final void destroyItem(final ViewGroup container, final int position, final Object
            object) {
        container.removeView((View) object);
    }

    @Override
    public final boolean isViewFromObject(final View v, final Object object) {
        // Pages are keyed by their own inflated view, so key and view are the same reference.
        return v == object;
    }

    @Override
    public final Object instantiateItem(final ViewGroup container, final int position) {
        // A null parent leaves sizing to the addView call below.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_image, null);
        TouchImageView imgView = (TouchImageView) view.findViewById(R.id.iv_picture);
        final ProgressBar load = (ProgressBar) view.findViewById(R.id.pb_loadBigImage);
        load.setVisibility(View.VISIBLE);
        // Skips GIF animation, fits the image within the view, and keeps decoded images in the
        // memory cache.
        ImageOptions options = new ImageOptions.Builder()
                .setIgnoreGif(true)
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .setUseMemCache(true)
                .build();
        /*
         * 异步加载图片
         */
        ImageLoader.displayWithCallback(imgView, this.activity.imagePaths
                .get(position), options, new ImageLoadCallback2(this, load)
        );

        imgView.setOnClickListener(new ImageEyePagerClickListener2(this));
        // This adapter sets no long-press handler.
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }
}
