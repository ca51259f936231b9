/*
 * Loads cached map data off the UI thread, then asks for fresh data. The cached province/city list
 * and station list are each parsed only if non-empty, with the false flag that
 * NationalMapLoadThread passes as true. Afterwards the last station update time goes to
 * NationalMapFetchStationsRunnable on the handler's thread.
 */
package com.zenvonex.teld.app.activity;

import android.os.Handler;
import android.text.TextUtils;

import com.zenvonex.teld.libs.util.PreferenceHelper;

/**
 * Thread that reads cached map data from preferences, parses it,
 * then posts a network refresh request to the handler.
 */
final class NationalMapCacheLoadThread extends Thread
{
	final NationalMapActivity activity;
	NationalMapCacheLoadThread(final NationalMapActivity activity,
	                           final Handler handler)
	{
		this.activity = activity;
		this.handler = handler;
	}
	@Override
	public void run()
	{
		final PreferenceHelper prefHelper = new PreferenceHelper(activity);
		try
		{
			final String cacheProvinceData = prefHelper.getString(
					"National_Map_ProvCityList","");
			final String cacheCityStationData = prefHelper.getString(
					"National_Map_CityStaList","");
			if (!TextUtils.isEmpty(cacheProvinceData))
			{
				activity.parseProvinceCityData(cacheProvinceData,false,handler);
			}
			if (!TextUtils.isEmpty(cacheCityStationData))
			{
				activity.parseStationData(cacheCityStationData,false);
			}
		} catch (Exception ex)
		{
			// A parse failure is only printed, so the refresh below still runs.
			ex.printStackTrace();
		}
		// This value is empty when nothing was cached, and it is sent as the request's timestamp
		// parameter.
		final String lastUpdateTime = prefHelper.getString(
				"National_Map_CityStaTime","");
		handler.post(new NationalMapFetchStationsRunnable(this,lastUpdateTime));
	}
	private final Handler handler;
}
