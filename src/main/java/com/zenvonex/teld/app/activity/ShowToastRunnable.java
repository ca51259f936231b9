/*
 * Runnable that calls DensityUtil.setListViewHeight on ChargeDetailParticularsActivity's listView;
 * it shows no toast.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.libs.util.DensityUtil;

final class ShowToastRunnable implements Runnable
{
	final ChargeDetailParticularsActivity activity;

	ShowToastRunnable(ChargeDetailParticularsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		DensityUtil.setListViewHeight(activity.listView);
	}
}
