/*
 * On click, asks the activity to request coupons again for this fragment's coupon type, with 12 as
 * the second argument.
 */
package com.zenvonex.teld.app.fragment;

import android.view.View;

final class CouponMainClickListener implements View.OnClickListener {
	final ChoiceCouponUsableFragment owner;

	CouponMainClickListener(ChoiceCouponUsableFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public final void onClick(View view) {
		this.owner.activity
				.requestCoupons(String.valueOf(this.owner.couponType) + "",
						12);
	}
}
