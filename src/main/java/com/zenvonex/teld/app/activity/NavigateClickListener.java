/*
 * Starts route navigation from the last known location to the station's destination, then closes
 * the popup.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.zenvonex.teld.app.utils.LocationHelper;
import com.zenvonex.teld.libs.util.DensityUtil;

/**
 * Navigate button click listener: starts navigation from current location to destination.
 */
final class NavigateClickListener implements View.OnClickListener {
    final StationMapActivity activity;

    NavigateClickListener(StationMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Without a destination a toast is shown and the popup stays open.
        if (this.activity.destination == null) {
            DensityUtil.showToast(this.activity, "导航初始化失败,请稍后重试", 0);
        } else {
            AMapLocation location = LocationHelper.getLastLocation(this.activity);
            // The start point is built from the last location's latitude and longitude, so a
            // location must be available when this runs.
            LatLng start = new LatLng(location.getLatitude(), location.getLongitude());
            LocationHelper.startNavigation(this.activity, start, this.activity.destination);
            this.activity.naviPopup.dismiss();
        }
    }
}
