/*
 * Runnable that passes a scanned Result's text to openAddCoupons on the coupon activity; any
 * exception from that call is printed and swallowed.
 */
package com.zenvonex.teld.app.activity;

import com.google.zxing.Result;

final class CouponCodeRunnable implements Runnable
{
	final ChargeProgressAddCouponActivity activity;
	private final Result couponCode;

	CouponCodeRunnable(final ChargeProgressAddCouponActivity activity, final Result apiResponse)
	{
		this.activity = activity;
		couponCode = apiResponse;
	}

	@Override
	public final void run()
	{
		try
		{
			activity.openAddCoupons(couponCode.getText());
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}
}
