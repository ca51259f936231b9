package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.utils.CommonUtils;

/**
 * Shows the company name in the title bar of MyCouponsMainActivity when the coupons are a
 * company's. Runs after the layout is set up.
 */
final class ConfigActionBarRunnable implements Runnable
{
	final MyCouponsMainActivity activity;

	ConfigActionBarRunnable(final MyCouponsMainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		if (activity.companyName != null && !"".equals(activity.companyName))
		{
			CommonUtils.setTitleBar(activity, activity.companyName);
		}
	}
}
