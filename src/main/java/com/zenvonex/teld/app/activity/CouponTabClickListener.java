/*
 * Click handler for one coupon tab, bound to a fixed tab index at construction. A click applies
 * the same indicator and title-color changes as a page selection, then moves the ViewPager to that
 * index. When the page actually changes, the ViewPager then reports the selection and those
 * updates are applied a second time.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

import com.zenvonex.teld.app.R;

/** tab点击监听事件 */
public final class CouponTabClickListener implements View.OnClickListener {
	final MyCouponsMainActivity activity;
	
	/**
	 * 0 is available, 1 used and 2 expired; any other value skips the visual updates but is still
	 * passed to setCurrentItem.
	 */
	private int tabIndex = 0;

	public CouponTabClickListener(MyCouponsMainActivity activity, int index) {
		this.activity = activity;
		tabIndex = index;
	}

	@Override
	public void onClick(View v) {
		switch (tabIndex) {
		case 0:
			activity.indicatorAvailable.setVisibility(View.VISIBLE);
			activity.indicatorUsed.setVisibility(View.INVISIBLE);
			activity.indicatorExpired.setVisibility(View.INVISIBLE);
			activity.highlightTab(activity.tabAvailable, activity.indicatorAvailable);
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
		// Runs after the switch, so the tab already looks selected when the page starts moving.
		activity.viewPager.setCurrentItem(tabIndex);
	}

}
