package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebParam;

import java.util.ArrayList;
import java.util.List;

/**
 * Runnable that fetches up-to-date station data from the web service,
 * using the last update timestamp from cache.
 */
final class NationalMapFetchStationsRunnable implements Runnable
{
	final NationalMapCacheLoadThread loadThread;
	NationalMapFetchStationsRunnable(final NationalMapCacheLoadThread loadThread,
	                                 final String lastUpdateTime)
	{
		this.loadThread = loadThread;
		this.timestamp = lastUpdateTime;
	}
	@Override
	public void run()
	{
		// The province and city summaries are requested before the stations.
		loadThread.activity.requestStationPositions();
		final WebHelper webHelper = new WebHelper();
		webHelper.setServiceIp("https://baseapi.vendor.example/api/");
		webHelper.setModule("GetAllStations/StaV3");
		webHelper.setMethod(WebHelper.WebMethod.GET);
		final List<WebParam> paramList = new ArrayList<WebParam>();
		// The cached update time, which is empty if none was saved.
		paramList.add(new WebParam("timestamp",timestamp));
		paramList.add(new WebParam("coordinateType","gaode"));
		loadThread.activity.connWebService(webHelper,paramList,1);
	}
	private final String timestamp;
}
