/*
 * Supplies the pages of ImageEyeActivity's ViewPager, one per entry in the activity's imagePaths
 * list. Each page is inflated from item_image and shows a progress bar. It loads its image
 * asynchronously through ImageLoader with ImageLoadCallback and routes taps to
 * ImageEyePagerClickListener. When the activity's needDownload flag is set, a long press opens the
 * save popup through ImageLongClickListener.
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
final class ImageEyePagerAdapter extends PagerAdapter {
    final ImageEyeActivity activity;

    ImageEyePagerAdapter(ImageEyeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        // Reads the activity's list directly, so its current size is the page count.
        return activity.imagePaths.size();
    }

    @Override
    public final void destroyItem(final ViewGroup container, final int position, final Object object) {
        container.removeView((View) object);
    }

    @Override
    public final boolean isViewFromObject(final View v, final Object object) {
        // instantiateItem returns the inflated view itself as the page key, so a reference
        // comparison is enough.
        return v == object;
    }

    @Override
    public final Object instantiateItem(final ViewGroup container, final int position) {
        // Inflated with a null parent; the view is attached below with explicit match-parent
        // sizes.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_image, null);
        TouchImageView imgView = (TouchImageView) view.findViewById(R.id.iv_picture);
        //是否下载
        if (activity.needDownload) {
            imgView.setOnLongClickListener(new ImageLongClickListener(this));
        }

        final ProgressBar load = (ProgressBar) view.findViewById(R.id.pb_loadBigImage);
        load.setVisibility(View.VISIBLE);
        // 加载图片
        ImageOptions options = new ImageOptions.Builder()
                .setIgnoreGif(true)
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .setUseMemCache(true)
                .build();
        /*
         * 异步加载图片
         */
        ImageLoader.displayWithCallback(imgView, activity.imagePaths
                .get(position), options, new ImageLoadCallback(this, load)
        );

        imgView.setOnClickListener(new ImageEyePagerClickListener(this));
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }
}
