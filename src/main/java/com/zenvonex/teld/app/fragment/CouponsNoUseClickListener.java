/*
 * On click, asks the coupons activity to reload coupons. It passes the fragment's status as a
 * string, the fixed code 11, true and the current page.
 */
package com.zenvonex.teld.app.fragment;

import android.view.View;

final class CouponsNoUseClickListener implements
		android.view.View.OnClickListener {
	final CouponsNoUseFrament fragment;

	CouponsNoUseClickListener(CouponsNoUseFrament couponsnouseframent) {
		fragment = couponsnouseframent;
	}

	@Override
	public final void onClick(View view) {
		fragment.couponsActivity.loadCoupons(
				(new StringBuilder()).append(fragment.couponStatus).toString(),
				11, true, fragment.currentPage);
	}
}
