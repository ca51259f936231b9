/*
 * Keeps the three voucher tabs in step with the pager when the user swipes. Only onPageSelected
 * acts. For page 0, 1 or 2 it shows that tab's underline and hides the other two. It themes the
 * chosen label through applyThemeColor and greys the others. MyVoucherTabClickListener applies the
 * same styling on a tap.
 */
package com.zenvonex.teld.app.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

import com.zenvonex.teld.app.R;

/**
 * Page change listener that updates the tab indicators (underlines)
 * and text colors when the user swipes between tabs.
 * Shows the indicator for the current page and hides others.
 * Applies dynamic theme colors.
 */
final class MyVoucherPageChangeListener implements
		OnPageChangeListener
{
	final MyVoucherMainActivity activity;
	MyVoucherPageChangeListener(final MyVoucherMainActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onPageScrollStateChanged(final int state)
	{

	}
	@Override
	public void onPageScrolled(final int position, final float positionOffset,
			final int positionOffsetPixels)
	{

	}
	@Override
	public void onPageSelected(final int position)
	{
		// Positions map to tabs as 0 available, 1 used and 2 expired; any other position leaves
		// the tabs untouched.
		switch (position)
		{
		case 0:
			activity.indicator1.setVisibility(View.VISIBLE);
			// INVISIBLE rather than GONE keeps the hidden underlines taking up layout space.
			activity.indicator2.setVisibility(View.INVISIBLE);
			activity.indicator3.setVisibility(View.INVISIBLE);
			activity.applyThemeColor(activity.availableText,activity.indicator1);
			// Unselected labels get the fixed gray color resource; only the selected label and its
			// underline receive the theme color.
			activity.usedText.setTextColor(activity.getBaseContext().getResources().getColor(R.color.gray));
			activity.expiredText.setTextColor(activity.getBaseContext().getResources().getColor(R.color.gray));
			break;
		case 1:
			activity.indicator1.setVisibility(View.INVISIBLE);
			activity.indicator2.setVisibility(View.VISIBLE);
			activity.indicator3.setVisibility(View.INVISIBLE);
			activity.availableText.setTextColor(activity.getBaseContext().getResources().getColor(R.color.gray));
			activity.applyThemeColor(activity.usedText,activity.indicator2);
			activity.expiredText.setTextColor(activity.getBaseContext().getResources().getColor(R.color.gray));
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
	}
}
