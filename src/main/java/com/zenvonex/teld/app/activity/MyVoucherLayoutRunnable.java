package com.zenvonex.teld.app.activity;

import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;

/**
 * Runnable for adjusting the layout of the activity.
 * Limits the title width based on screen width and button sizes,
 * and shows the company name in the title bar if present.
 */
final class MyVoucherLayoutRunnable implements Runnable
{
	final MyVoucherMainActivity activity;
	MyVoucherLayoutRunnable(final MyVoucherMainActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public final void run()
	{
		final TextView textView = (TextView) activity.findViewById(R.id.txt_bar_title);
		// This must run after layout, because getWidth() is 0 before the button is measured.
		// Example: a 1080px screen, 150px buttons and 20dp as 60px leave 720px.
		final int width = ConstantValues.screenWidth - activity.bindButton.getWidth()
				* 2 - DensityUtil.dpToPx(20f);
		textView.setMaxWidth(width);
		// An empty company name leaves the title bar as it is.
		if (activity.companyName != null && !"".equals(activity.companyName))
		{
			CommonUtils.setTitleBar(activity,activity.companyName);
		}
	}
}
