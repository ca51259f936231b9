/*
 * Supplies the preview popup's pages, one zoomable TouchImageView per entry of the activity's
 * images list. Building a page also asks the activity to load bitmaps for up to two pages on each
 * side that are not yet in thumbnailCache. Each page is then shown through ImageLoader with
 * options that depend on whether its own path is cached. The page object is the view itself, added
 * to and removed from the pager's container.
 */
package com.zenvonex.teld.app.libs.photopicker;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenvonex.teld.libs.util.ImageLoader;
import com.zenvonex.teld.libs.widget.TouchImageView;

import org.xutils.image.ImageOptions;

final class PhotoPagerAdapter extends PagerAdapter
{
    final PhotoPickerActivity activity;

    PhotoPagerAdapter(PhotoPickerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final int getCount()
    {
        // The count follows activity.images, so the notifyDataSetChanged call in showPreview picks
        // up a changed list.
        return activity.images.size();
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object)
    {
        // The page object returned by instantiateItem is the view itself, so removing it and an
        // identity comparison are enough.
        container.removeView((View)object);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position)
    {
        // At position 0 of 5, only pages 1 and 2 are requested; at position 4, only pages 3 and 2.
        // The bounds checks keep get within range.
        TouchImageView touchImageView = new TouchImageView(container.getContext());

        // preload the neighbouring pages' bitmaps
        if ((position + 2 < activity.images.size()) &&
                (!this.activity.thumbnailCache.containsKey(this.activity.images.get(position + 2)
                        .getPath()))) {
            this.activity.loadThumbnail(this.activity.images.get(position + 2)
                    .getPath(), false);
        }
        if ((position + 1 < activity.images.size()) &&
                (!this.activity.thumbnailCache.containsKey(this.activity.images.get(position + 1)
                        .getPath()))) {
            this.activity.loadThumbnail(this.activity.images.get(position + 1)
                    .getPath(), false);
        }

        if ((position - 1 >= 0) &&
                (!this.activity.thumbnailCache.containsKey(this.activity.images
                        .get(position - 1).getPath()))) {
            this.activity.loadThumbnail(this.activity.images.get(position - 1)
                    .getPath(), false);
        }

        if ((position - 2 >= 0) &&
                (!this.activity.thumbnailCache.containsKey(this.activity.images
                        .get(position - 2).getPath()))) {
            this.activity.loadThumbnail(this.activity.images.get(position - 2)
                    .getPath(), false);
        }

        // When the current path is cached, a BitmapDrawable decoded straight from that file path
        // serves as both the loading and failure drawable, so the page shows the picture while
        // ImageLoader works. GIF animation is ignored and the image is fit centred.
        if (this.activity.thumbnailCache.containsKey(this.activity.images.get(position)
                .getPath()))
        {
            BitmapDrawable bitmapDrawable = new BitmapDrawable(
                    this.activity.getResources(), this.activity.images.get(position)
                    .getPath());
            ImageOptions opts = new ImageOptions.Builder().setIgnoreGif(true).setImageScaleType(
                    ImageView.ScaleType.FIT_CENTER).setUseMemCache(true)
                    .setLoadingDrawable(bitmapDrawable)
                    .setFailureDrawable(bitmapDrawable).build();
            ImageLoader.displayWithOptions(touchImageView,
                    this.activity.images.get(position).getPath(), opts);
        }
        else
        {
            // An uncached page gets the same options without the file-based placeholder.
            ImageOptions opts = new ImageOptions.Builder().setIgnoreGif(true)
                    .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                    .setUseMemCache(true).build();
            ImageLoader.displayWithOptions(touchImageView,
                    this.activity.images.get(position).getPath(), opts);
        }

        // The page fills the pager's width and wraps the image's height.
        container.addView(touchImageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        return touchImageView;
    }
}
