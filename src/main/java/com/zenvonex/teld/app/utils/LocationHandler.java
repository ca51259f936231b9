/*
 * Handles one AMap location result. A successful fix is stored in LocationHelper with a trimmed
 * city name, matched to a city, enables geo upload in AppState, is saved to preferences as JSON,
 * and triggers the popup listener's onShow. A null or failed fix triggers onHide instead. Whatever
 * the outcome, the handler stops and destroys the client it was given, so each handler serves a
 * single request.
 */
package com.zenvonex.teld.app.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.zenvonex.teld.app.callback.PopupListener;
import com.zenvonex.teld.libs.activity.TeldBaseActivity;
import com.zenvonex.teld.libs.util.PreferenceHelper;

final class LocationHandler implements AMapLocationListener {
    private final AMapLocationClient locationClient;
    private final TeldBaseActivity activity;
    private final PopupListener callback;

    LocationHandler(TeldBaseActivity activity, PopupListener callback, AMapLocationClient locationClient) {
        this.activity = activity;
        this.callback = callback;
        this.locationClient = locationClient;
    }

    @Override
    public final void onLocationChanged(AMapLocation location) {
        if (location != null) {
            // A nonzero error code skips storing and reports onHide, and the client is still shut
            // down below.
            if (location.getErrorCode() == 0) {
                LocationHelper.lastLocation = location;
                String city = LocationHelper.lastLocation.getCity();
                // Drop a trailing "市" (city) suffix from the city name
                String strRemoveQ = city;
                // The length check keeps a name that is only the suffix from becoming empty; a
                // three-character name ending in the suffix keeps its first two characters.
                if (!TextUtils.isEmpty(city) && city.length() > 1 && city.endsWith("市")) {
                    strRemoveQ = city.substring(0, city.length() - 1);
                }
                LocationHelper.lastLocation.setCity(strRemoveQ);
                // Called after setCity, so anything it reads from the stored location sees the
                // trimmed name.
                LocationHelper.matchCityFromLocation();
                AppState.geoUploadEnabled = true;
                // Any failure to serialize or save is swallowed, so the callback still gets
                // onShow.
                try {
                    new PreferenceHelper(this.activity).putString("Loaction_MyBDLocation2", JSONObject.toJSONString(LocationHelper.lastLocation)).commit();
                } catch (Exception e) {
                }
                if (this.callback != null) {
                    this.callback.onShow();
                }
            } else if (this.callback != null) {
                this.callback.onHide();
            }
        } else if (this.callback != null) {
            this.callback.onHide();
        }
        this.locationClient.stopLocation();
        this.locationClient.onDestroy();
    }
}
