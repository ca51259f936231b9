/*
 * On click, asks the coupons activity to reload coupons. It passes the fragment's status as a
 * string, the fixed code 12, true and the current page.
 */
package com.zenvonex.teld.app.fragment;

import android.view.View;

final class CouponsHaveUsedClickListener implements
		android.view.View.OnClickListener {
	final CouponsHaveUsedFragment fragment;

	CouponsHaveUsedClickListener(CouponsHaveUsedFragment couponshaveusedfragment) {
		fragment = couponshaveusedfragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.couponsActivity.loadCoupons(
				(new StringBuilder()).append(fragment.couponStatus).toString(),
				12, true, fragment.currentPage);
	}
}
