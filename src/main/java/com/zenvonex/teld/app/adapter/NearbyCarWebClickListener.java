/*
 * Click handler that opens WebViewActivity on a nearby shop-list web page around the adapter's
 * station, with sharing turned off.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.activity.WebViewActivity;

final class NearbyCarWebClickListener implements View.OnClickListener {
    final PlantStationAdapter adapter;

    NearbyCarWebClickListener(PlantStationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isDZDP", true);
        bundle.putString("title", "周边汽车");
        // The station's lat and lng are appended as query values; the food listener's URL differs
        // only in one category path segment.
        bundle.putString("loadUrl", "https://m.dianping.com/shoplist/0/d/1/c/65/s/s_-1?utm_source=open&appKey=YOUR_APP_KEY&msource=sampleapp&cityId=0&lat=" + adapter.station.getLat() + "&lng=" + adapter.station.getLng());
        bundle.putBoolean("noShareFlag", true);
        adapter.activity.startNextActivity(bundle, WebViewActivity.class);
    }
}
