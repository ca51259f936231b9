/*
 * Click handler that asks the fragment's hosting coupon activity to request coupons again, passing
 * the fragment's couponType as text and 11.
 */
package com.zenvonex.teld.app.fragment;

import android.view.View;

import com.zenvonex.teld.app.activity.ChoiceCouponsMainActivity;

final class ChoiceCouponNoUsableClickListener implements View.OnClickListener {
	final ChoiceCouponNoUsableFragment fragment;

	ChoiceCouponNoUsableClickListener(ChoiceCouponNoUsableFragment fragment) {
		this.fragment = fragment;
	}
	
	public final void onClick(View view)
	{
		ChoiceCouponsMainActivity activity = this.fragment.activity;
		// String.valueOf gives the text form requestCoupons takes, e.g. a type of 2 is sent as
		// "2".
		String type = new StringBuilder(String.valueOf(this.fragment.couponType)).toString();
		int pageIndex = this.fragment.pageIndex;
		activity.requestCoupons(type, 11);
	}
}
