package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.R;

/**
 * Runnable that cleanly exits the national map activity.
 * Recycles bitmap resources, clears the map cache, and finishes the activity.
 */
final class NationalMapExitRunnable implements Runnable
{
	final NationalMapActivity activity;
	NationalMapExitRunnable(final NationalMapActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void run()
	{
		if (activity.locationIcon != null)
		{
			// Failures when recycling the location icon are ignored so the exit still finishes.
			try
			{
				activity.locationIcon.recycle();
			} catch (Exception e)
			{
			}
		}
		// Bitmaps are recycled before finish(), and nothing may draw them afterwards.
		activity.locationOptions.getIcon().recycle();

		activity.mapView.destroyDrawingCache();
		activity.finish();
		// The transition is set right after finish() so it applies to this exit.
		activity.overridePendingTransition(R.anim.fade_in,
				R.anim.zoom_exit);
	}
}
