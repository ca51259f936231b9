/*
 * Pager adapter that shows one full-size ImageView per AdImgModel, loading each image from the
 * model's URL through ImageLoader. Each page's view doubles as the key the pager tracks, so
 * instantiateItem returns it and destroyItem removes that same view. Clicks on a page go to an
 * AdPageClickListener built with this adapter and the page position. pageListener, set through
 * setPageListener, is package-visible so that listener can reach it.
 */
package com.zenvonex.teld.app.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenvonex.teld.app.bean.AdImgModel;
import com.zenvonex.teld.libs.util.ImageLoader;

import java.util.List;

/**
 * 功能描述：导航适配器
 */
public class TeldViewPagerAdapter extends PagerAdapter {
    private List<AdImgModel> imageList;
    private Context context;

    public TeldViewPagerAdapter(Context context, List<AdImgModel> imageList) {
        this.context = context;
        this.imageList = imageList;
    }

    @Override
    public int getCount() {
        // The list is held by reference, so a change made by the caller shows here only after
        // notifyDataSetChanged.
        return imageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // A fresh listener per page carries the page position, since each page builds a new
        // ImageView.
        imageView.setOnClickListener(new AdPageClickListener(this,position));
        ImageLoader.display(imageView, imageList.get(position).getImgUrl(), -1);
        // Each image fills the page.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem returned for this position; no view is cached for
        // reuse.
        container.removeView((View) object);
    }

    /**
     * Package-visible so classes in this package, such as the page click listener, can read it; it
     * stays null until setPageListener is called.
     */
    OnPageItemClickListener pageListener;
    
    public final void setPageListener(OnPageItemClickListener listener) {
        this.pageListener = listener;
    }
}
