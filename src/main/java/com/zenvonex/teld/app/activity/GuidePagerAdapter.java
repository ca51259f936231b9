/*
 * Feeds the guide pager straight from activity.pages. A page's view is added to the container when
 * it is shown and removed when it is dropped.
 */
package com.zenvonex.teld.app.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class GuidePagerAdapter extends PagerAdapter {

    final GuideActivity activity;

    GuidePagerAdapter(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return activity.pages.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final int getItemPosition(Object object) {
        // PagerAdapter's default returns POSITION_UNCHANGED, so notifyDataSetChanged keeps the
        // pages already built.
        return super.getItemPosition(object);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * The page view itself is returned as the key, which is why isViewFromObject compares by
     * identity.
     */
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        container.addView(activity.pages.get(position));
        return activity.pages.get(position);
    }

}
