/*
 * Handles a tap on one of the three voucher tabs; each listener is fixed to one index at
 * construction. It styles the tabs the same way MyVoucherPageChangeListener does, then moves the
 * pager to that page.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

import com.zenvonex.teld.app.R;

/**
 * Click listener for the three tab buttons (available, used, expired).
 * Updates the indicator underlines and navigates the ViewPager
 * to the selected page.
 */
public final class MyVoucherTabClickListener implements View.OnClickListener
{
	final MyVoucherMainActivity activity;
	/**
	 * Tab index 0 is available, 1 is used and 2 is expired; any other value styles nothing but is
	 * still passed to setCurrentItem.
	 */
	private int tabIndex;
	public MyVoucherTabClickListener(final MyVoucherMainActivity activity,
	                                 final int tabIndex)
	{
		this.activity = activity;
		this.tabIndex = 0;
		this.tabIndex = tabIndex;
	}
	@Override
	public final void onClick(final View v)
	{
		switch (tabIndex)
		{
		case 0:
			activity.indicator1.setVisibility(View.VISIBLE);
			activity.indicator2.setVisibility(View.INVISIBLE);
			activity.indicator3.setVisibility(View.INVISIBLE);
			activity.usedText.setTextColor(activity.getBaseContext().getResources().getColor(R.color.gray));
			activity.expiredText.setTextColor(activity.getBaseContext().getResources().getColor(R.color.gray));
			activity.applyThemeColor(activity.availableText,activity.indicator1);
			break;
		case 1:
			activity.indicator1.setVisibility(View.INVISIBLE);
			activity.indicator2.setVisibility(View.VISIBLE);
			activity.indicator3.setVisibility(View.INVISIBLE);
			activity.availableText.setTextColor(activity.getBaseContext().getResources().getColor(R.color.gray));
			activity.expiredText.setTextColor(activity.getBaseContext().getResources().getColor(R.color.gray));
			activity.applyThemeColor(activity.usedText,activity.indicator2);
			break;
		case 2:
			activity.indicator1.setVisibility(View.INVISIBLE);
			activity.indicator2.setVisibility(View.INVISIBLE);
			activity.indicator3.setVisibility(View.VISIBLE);
			activity.availableText.setTextColor(activity.getBaseContext().getResources().getColor(R.color.gray));
			activity.usedText.setTextColor(activity.getBaseContext().getResources().getColor(R.color.gray));
			activity.applyThemeColor(activity.expiredText,activity.indicator3);
			break;
		default:
			break;
		}
		// ViewPager clamps an out-of-range index to its page range. When the page actually
		// changes, it also reports onPageSelected, so a registered page change listener restyles
		// the tabs a second time.
		activity.viewPager.setCurrentItem(tabIndex);
	}
}
