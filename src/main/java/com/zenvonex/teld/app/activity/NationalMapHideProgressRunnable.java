package com.zenvonex.teld.app.activity;

import android.view.View;

/**
 * Runnable that hides the background view and then continues
 * with onMapDataLoaded.
 */
final class NationalMapHideProgressRunnable implements Runnable
{
	final NationalMapActivity activity;
	NationalMapHideProgressRunnable(final NationalMapActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void run()
	{
		// rootView is hidden before onMapDataLoaded runs, so that step sees it gone.
		activity.rootView.setVisibility(View.GONE);
		activity.onMapDataLoaded();
	}
}
