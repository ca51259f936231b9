/*
 * Pages through a list of ImageItem entries, one zoomable image per page. Each page inflates a
 * layout and shows its spinner. It then starts an image load whose ImageLoadCallback3 controls
 * that spinner, and attaches an ImageClickListener for taps. The page objects are the inflated
 * views themselves, so isViewFromObject compares by identity and destroyItem removes that same
 * view.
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

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;

final class ImagePagerAdapter extends PagerAdapter {
    final ViewPagerEyeActivity activity;
    /**
     * The list is public and mutable and getCount reads its size directly, so after changing it
     * callers must call notifyDataSetChanged as PagerAdapter requires.
     */
    public List<ImageItem> items = new ArrayList<>();

    public ImagePagerAdapter(ViewPagerEyeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        final ImageItem item = items.get(position);
        // Inflating with a null parent drops the layout root's own layout params; the explicit
        // MATCH_PARENT sizes given to addView below supply them instead.
        final View view = LayoutInflater.from(
                container
                        .getContext())
                .inflate(R.layout.layout_gridview_item,
                        null);

        final TouchImageView img = (TouchImageView) view.findViewById(R.id.img);
        final ProgressBar progress = (ProgressBar) view.findViewById(R.id.image_process);
        progress.setVisibility(View.VISIBLE);

        //使用图片缓存  gif不显示动画

        final ImageOptions options = new ImageOptions.Builder()

                .setIgnoreGif(true)

                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)

                .setUseMemCache(true)

                .build();


                ImageLoader.displayWithCallback(img,

                item.getUrl(), options,

                new ImageLoadCallback3(this, progress));

        img.setOnClickListener(new ImageClickListener(this));

        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so reference equality is enough to match a
        // view to its key object.
        return (view == object);
    }
}
