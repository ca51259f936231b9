/*
 * Handles the add-coupon tap by closing the slide menu, then opening
 * ChargeProgressAddCouponActivity. Clearing panelOpen makes the toggle listener treat the menu as
 * shut, and both panels animate out. The extras always carry the enterprise flag, plus the company
 * ID and name when a company ID is set.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.view.View;

/**
 * Click listener for the "add coupon" button.
 * Hides the panels and navigates to ChargeProgressAddCouponActivity,
 * optionally passing enterprise info as extras.
 */
final class MyVoucherAddCouponClickListener implements View.OnClickListener
{
	final MyVoucherMainActivity activity;
	MyVoucherAddCouponClickListener(final MyVoucherMainActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public final void onClick(final View v)
	{
		activity.panelOpen = false;
		activity.slideOut(activity.slidePanel);
		activity.fadeOut(activity.overlayPanel);
		final Bundle bundle = new Bundle();
		// A null or empty companyId sends only isEnterpriseFlag=false.
		if (activity.companyId != null && !"".equals(activity.companyId))
		{
			bundle.putBoolean("isEnterpriseFlag",true);
			bundle.putString("companyID",activity.companyId);
			// The name is read from the launching intent's extras, not from the activity's
			// companyName field.
			bundle.putString("companyName",
					activity.getIntent().getExtras().getString("companyName"));
		} else
		{
			bundle.putBoolean("isEnterpriseFlag",false);
		}
		activity.startNextActivity(bundle,ChargeProgressAddCouponActivity.class);
	}
}
