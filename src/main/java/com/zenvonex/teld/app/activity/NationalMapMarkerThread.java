package com.zenvonex.teld.app.activity;

import java.util.List;

/**
 * Thread that delegates marker addition to the activity.
 */
final class NationalMapMarkerThread extends Thread
{
	final NationalMapActivity activity;
	NationalMapMarkerThread(final NationalMapActivity activity,
	                        final List markers)
	{
		this.activity = activity;
		this.markers = markers;
	}
	@Override
	public void run()
	{
		// removeStationMarkers runs on this background thread, not the UI thread.
		activity.removeStationMarkers(markers);
	}
	private final List markers;
}
