/*
 * Keeps the coupon screen's three tabs in step with swipes of its ViewPager. On each page
 * selection it shows the indicator under the chosen tab, hides the other two, highlights that tab
 * and greys the other two titles. Page 0 is available, 1 used and 2 expired; any other index
 * changes nothing.
 */
package com.zenvonex.teld.app.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.zenvonex.teld.app.R;

/** viewpager改变监听 */
final class CouponPageChangeListener implements ViewPager.OnPageChangeListener {

	final MyCouponsMainActivity activity;
	
	CouponPageChangeListener(MyCouponsMainActivity activity){
		this.activity = activity;
	}
	
	/**
	 * Scroll state and offsets are ignored; only the final page selection updates the tabs.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// The same switch is repeated in CouponTabClickListener, so tab order and colors must
		// change in both places together.
		switch (position) {
		case 0:
			activity.indicatorAvailable.setVisibility(View.VISIBLE);
			activity.indicatorUsed.setVisibility(View.INVISIBLE);
			activity.indicatorExpired.setVisibility(View.INVISIBLE);
			activity.highlightTab(activity.tabAvailable, activity.indicatorAvailable);
			// The grey is read through getBaseContext's resources on each selection; for example,
			// selecting page 1 greys the available and expired titles.
			activity.tabUsed.setTextColor(activity.getBaseContext().getResources().getColor(R.color.darkgray));
			activity.tabExpired.setTextColor(activity.getBaseContext().getResources().getColor(R.color.darkgray));
			break;
		case 1:
			activity.indicatorAvailable.setVisibility(View.INVISIBLE);
			activity.indicatorUsed.setVisibility(View.VISIBLE);
			activity.indicatorExpired.setVisibility(View.INVISIBLE);
			activity.highlightTab(activity.tabUsed, activity.indicatorUsed);
			activity.tabAvailable.setTextColor(activity.getBaseContext().getResources().getColor(R.color.darkgray));
			activity.tabExpired.setTextColor(activity.getBaseContext().getResources().getColor(R.color.darkgray));

			break;
		case 2:
			activity.indicatorAvailable.setVisibility(View.INVISIBLE);
			activity.indicatorUsed.setVisibility(View.INVISIBLE);
			activity.indicatorExpired.setVisibility(View.VISIBLE);
			activity.highlightTab(activity.tabExpired, activity.indicatorExpired);
			activity.tabAvailable.setTextColor(activity.getBaseContext().getResources().getColor(R.color.darkgray));
			activity.tabUsed.setTextColor(activity.getBaseContext().getResources().getColor(R.color.darkgray));

			break;
		default:
			break;
		}
	}
}
