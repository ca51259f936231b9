/*
 * Opens WebViewActivity on a nearby-hotel listing page centred on the adapter's station. The
 * bundle sets isDZDP, gives the title 周边酒店 and turns sharing off through noShareFlag.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.activity.WebViewActivity;

/**
 * 周边推荐的“周边酒店”
 */
final   class NearbyHotelClickListener implements  View.OnClickListener{
	final PlantStationAdapter adapter;

	@Override
	public final void onClick(View view) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("isDZDP", true);
		bundle.putString("title", "周边酒店");
		// Latitude and longitude are appended as the raw strings the station returns, so a null
		// coordinate becomes the text null in the URL.
		bundle.putString("loadUrl", "https://m.dianping.com/shoplist/0/d/1/c/60/s/s_-1?utm_source=open&appKey=YOUR_APP_KEY&msource=example&cityId=0"
				+ "&lat="
				+ adapter.station.getLat()
				+ "&lng="
				+ adapter.station.getLng());
		bundle.putBoolean("noShareFlag", true);
		adapter.activity.startNextActivity(bundle,
				WebViewActivity.class);

	}

	NearbyHotelClickListener(PlantStationAdapter adapter) {
		this.adapter = adapter;
	}
}
