/*
 * Parses province and city data on its own thread. It passes true where the cache-loading thread
 * passes false, and hands the handler on to parseProvinceCityData.
 */
package com.zenvonex.teld.app.activity;

import android.os.Handler;

/**
 * Thread that parses province and city data in the background.
 */
final class NationalMapLoadThread extends Thread
{
	final NationalMapActivity activity;
	NationalMapLoadThread(final NationalMapActivity activity,
	                      final String cacheData, final Handler handler)
	{
		this.activity = activity;
		this.data = cacheData;
		this.handler = handler;
	}
	@Override
	public void run()
	{
		activity.parseProvinceCityData(data,true,handler);
	}
	private final String data;
	private final Handler handler;
}
