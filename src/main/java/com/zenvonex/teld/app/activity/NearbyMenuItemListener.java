/*
 * Handles a tap on one of the four nearby-place circles of a station card. It re-enables pager
 * swiping, builds a search page address and title for the chosen category from the station's
 * coordinates, lets the wrapped click listener run, then opens the address in the in-app web view
 * with sharing turned off.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.bean.ChargingStationModel;
import com.zenvonex.teld.app.widget.ViewCallback;

final class NearbyMenuItemListener implements ViewCallback {
    final ChargingActivity activity;

    private final ChargingStationModel station;
    private final View.OnClickListener listener;

    NearbyMenuItemListener(ChargingActivity activity, ChargingStationModel station,
            View.OnClickListener listener) {
        this.activity = activity;

        this.station = station;
        this.listener = listener;
    }

    @Override
    public final void onViewAction(View v) {
        activity.viewPager.setScrollble(true);
        // Both start empty and stay empty for any view id outside the four circles, so the web
        // view still opens, with an empty address and title.
        String url = "";
        String title = "";
        switch (v.getId()) {
            // 美食
            case R.id.nearbyCircle1:
                // Latitude and longitude are appended as plain text from the station model; the
                // four cases differ only in the category segment of the path and in the title.
                url = "https://m.dianping.com/shoplist/0/d/1/c/10/s/s_-1?utm_source=open&appKey=YOUR_APP_KEY&msource=chargeapp&cityId=0&lat="
                        + station.getLat() + "&lng=" + station.getLng();
                title = "周边美食";
                break;
            // 汽车
            case R.id.nearbyCircle2:
                url = "https://m.dianping.com/shoplist/0/d/1/c/65/s/s_-1?utm_source=open&appKey=YOUR_APP_KEY&msource=chargeapp&cityId=0&lat="
                        + station.getLat() + "&lng=" + station.getLng();
                title = "周边汽车";
                break;
            // 洗手间
            case R.id.nearbyCircle3:
                url = "https://m.dianping.com/shoplist/0/d/1/c/3063/s/s_-1?utm_source=open&appKey=YOUR_APP_KEY&msource=chargeapp&cityId=0&lat="
                        + station.getLat() + "&lng=" + station.getLng();
                title = "周边洗手间";
                break;
            // 酒店
            case R.id.nearbyCircle4:
                url = "https://m.dianping.com/shoplist/0/d/1/c/60/s/s_-1?utm_source=open&appKey=YOUR_APP_KEY&msource=chargeapp&cityId=0&lat="
                        + station.getLat() + "&lng=" + station.getLng();
                title = "周边酒店";
                break;
            default:
                break;
        }

        // The wrapped listener is given the tapped view and runs before the web page is started.
        listener.onClick(v);

        Bundle dpBundle = new Bundle();

        dpBundle.putBoolean("noShareFlag", true);

        dpBundle.putString("loadUrl", url);
        dpBundle.putString("title", title);

        activity.startNextActivity(dpBundle, WebViewActivity.class);
    }
}
