package com.zenvonex.teld.app.activity;

/**
 * Runnable that redraws the province or city markers once their summaries are parsed.
 */
final class NationalMapRefreshRunnable implements Runnable
{
	final NationalMapActivity activity;
	NationalMapRefreshRunnable(final NationalMapActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void run()
	{
		// Runs on whichever thread or handler this runnable is posted to.
		activity.refreshRegionMarkers();
	}
}
