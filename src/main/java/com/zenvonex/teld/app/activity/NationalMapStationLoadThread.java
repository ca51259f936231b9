package com.zenvonex.teld.app.activity;

/**
 * Thread that parses charging station data in the background.
 */
final class NationalMapStationLoadThread extends Thread
{
	final NationalMapActivity activity;
	NationalMapStationLoadThread(final NationalMapActivity activity,
	                             final String stationData)
	{
		this.activity = activity;
		data = stationData;
	}
	@Override
	public void run()
	{
		// Parses off the UI thread with true, where the cache load passes false.
		activity.parseStationData(data,true);
	}
	private final String data;
}
