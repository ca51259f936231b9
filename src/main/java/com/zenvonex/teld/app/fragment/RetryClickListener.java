/*
 * On click, reloads coupons through the fragment's activity. It passes the coupon type as a
 * string, the fixed code 13, true and the current page.
 */
package com.zenvonex.teld.app.fragment;

import android.view.View;

final class RetryClickListener implements android.view.View.OnClickListener {
	final CouponsTimeGoneFragement fragment;

	RetryClickListener(CouponsTimeGoneFragement couponstimegonefragement) {
		fragment = couponstimegonefragement;
	}

	@Override
	public final void onClick(View view) {
		fragment.activity.loadCoupons(
				(new StringBuilder()).append(fragment.couponType).toString(),
				13, true, fragment.currentPage);
	}
}
