/*
 * Starts navigation from the last known location to the selected marker's station. It then
 * dismisses the navigation popup. Without a StationInfo marker it shows the same failure toast as
 * NaviPopupWindow2.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.zenvonex.teld.app.bean.StationInfo;
import com.zenvonex.teld.app.utils.LocationHelper;
import com.zenvonex.teld.libs.util.DensityUtil;

final class NavigateClickListener2 implements View.OnClickListener {
    final StationSearchActivity activity;

    NavigateClickListener2(StationSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.mapFragment.selectedMarker != null && this.activity.mapFragment.selectedMarker.getObject() != null && this.activity.mapFragment.selectedMarker.getObject() instanceof StationInfo) {
            // The start point comes from the last known location, not a fresh fix.
            AMapLocation location = LocationHelper.getLastLocation(this.activity);
            LocationHelper.startNavigation(this.activity, new LatLng(location.getLatitude(), location.getLongitude()), ((StationInfo)this.activity.mapFragment.selectedMarker.getObject()).getLatLng());
            // Reached only on the success path; after the toast the popup remains open.
            this.activity.naviPopupWindow.dismiss();
        } else {
            DensityUtil.showToast(this.activity, "导航初始化失败,请稍后重试", 0);
        }
    }
}
