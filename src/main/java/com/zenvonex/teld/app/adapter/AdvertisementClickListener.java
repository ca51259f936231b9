/*
 * Opens the station's advertisement in WebViewActivity, packing the ad page, its image, the user
 * id from GlobalConfig, and the current skin and navigation mode from AppState into the extras.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.activity.WebViewActivity;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.libs.util.GlobalConfig;

final class AdvertisementClickListener implements View.OnClickListener {
    final PlantStationAdapter outerHolder;

    AdvertisementClickListener(final PlantStationAdapter outerClass) {
        outerHolder = outerClass;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        // Every key here, and the fixed values 1 and true, must match what WebViewActivity reads.
        bundle.putInt("type", 1);
        bundle.putString("loadUrl", outerHolder.station.getAdvertisementHtml());
        bundle.putBoolean("noShareFlag", true);
        bundle.putString("shareImgUrl", outerHolder.station.getAdvertisementImg());
        bundle.putString("loginsid", GlobalConfig.userId);
        // The skin and navigation mode are read when the tap happens, so the page gets the values
        // current at that moment.
        bundle.putInt("appSkin", AppState.skinType);
        bundle.putInt("isActiveFlagHelper", AppState.navigationMode);
        outerHolder.activity.startNextActivity(bundle, WebViewActivity.class);
    }
}
