package com.zenvonex.teld.app.activity;

import android.view.View;

/**
 * Runnable that hides the background view and then continues
 * with the province or city markers of the current zoom.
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
		// rootView is hidden before the markers are drawn, so that step sees it gone.
		activity.rootView.setVisibility(View.GONE);
		activity.refreshRegionMarkers();
	}
}
