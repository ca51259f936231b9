/*
 * Runs initMapView when executed, so map setup can be posted instead of done inline; the
 * saved-state bundle kept in args is not passed to it.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;

/**
 * Runnable for initializing the national map view.
 */
final class NationalMapInitRunnable implements Runnable
{
	final NationalMapActivity activity;
	NationalMapInitRunnable(final NationalMapActivity activity,
	                        final Bundle savedInstanceState)
	{
		this.activity = activity;
		this.args = savedInstanceState;
	}
	@Override
	public void run()
	{
		activity.initMapView();
	}
	private final Bundle args;
}
