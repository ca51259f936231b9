/*
 * Pager adapter over prebuilt page views held by ChargingViewHelper objects. It does not create
 * views: instantiateItem adds the helper's existing view to the pager, loads an asset background
 * into it when the view contains im_addbg, and returns that view as the page key. destroyItem
 * detaches the view again, which must happen before the same view can be added back.
 */
package com.zenvonex.teld.app.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.entity.ChargingViewHelper;
import com.zenvonex.teld.libs.util.ImageLoader;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private List<ChargingViewHelper> chargingViews;

    public ViewPagerAdapter(List<ChargingViewHelper> chargingViews) {
        this.chargingViews = chargingViews;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Uses the default, which reports every page as unchanged, so notifyDataSetChanged does
        // not rebuild pages already shown.
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Android throws IllegalStateException when a view that already has a parent is added, so
        // this relies on destroyItem having removed it earlier.
        container.addView(chargingViews.get(position).getView());
        ImageView imageView = (ImageView) chargingViews.get(position).getView().findViewById(R.id.im_addbg);
        if (imageView != null) {
            ImageLoader.display(imageView, "assets://charging_addbg.jpg", -1);
        }
        return chargingViews.get(position).getView();
    }

    @Override
    public int getCount() {
        return chargingViews.size();
    }
}
