/*
 * Runnable that passes a scan Result's text to openAddCoupons on the coupon activity; any
 * exception is printed and swallowed.
 */
package com.zenvonex.teld.app.activity;

import com.google.zxing.Result;

final class ScanResultRunnable implements Runnable
{
	final ChargeProgressAddCouponActivity activity;
	private final Result result;

	ScanResultRunnable(final ChargeProgressAddCouponActivity activity, final Result rawResult)
	{
		this.activity = activity;
		result = rawResult;
	}

	@Override
	public final void run()
	{
		try
		{
			activity.openAddCoupons(result.getText());
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}
}
