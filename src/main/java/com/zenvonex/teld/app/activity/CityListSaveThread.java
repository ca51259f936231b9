/*
 * Runs on a background thread to replace the stored city table with the given list, and stores the
 * list's timestamp only when both the drop and the save succeed. When geo upload is enabled, it
 * then looks for the city whose name matches the last known location and stores it in
 * LocationHelper.matchedCity.
 */
package com.zenvonex.teld.app.activity;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.zenvonex.teld.app.bean.CityInfo;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.LocationHelper;
import com.zenvonex.teld.libs.util.DbHelper;
import com.zenvonex.teld.libs.util.PreferenceHelper;

import java.util.List;

final class CityListSaveThread extends Thread {
    final MainActivity activity;
    private final List cityList;
    private final String timestamp;
    private final List cityInfoList;

    CityListSaveThread(final MainActivity mainActivity, final List cityList,
                       final String timestamp, final List cityInfoList) {
        super();
        this.activity = mainActivity;
        this.cityList = cityList;
        this.timestamp = timestamp;
        this.cityInfoList = cityInfoList;
    }

    @Override
    public final void run() {
        // A drop or save failure keeps the stored timestamp, so the list is fetched again.
        boolean saved = true;
        try {
            saved = DbHelper.dropTable(CityInfo.class);
        } catch (Exception e) {
            saved = false;
        }

        try {
            // The save runs even if the drop failed, because it is evaluated before the && with
            // the earlier result.
            saved = DbHelper.saveOrUpdateAll(this.cityList) && saved;
        } catch (Exception e) {
            saved = false;
        }

        // An empty timestamp is never stored, even after a successful save.
        if (saved && !TextUtils.isEmpty(this.timestamp)) {
            new PreferenceHelper(this.activity).putString("ChoiceCity_Timestamp", this.timestamp).commit();
        }

        if (AppState.geoUploadEnabled) {
            AMapLocation amapLocation = LocationHelper.getLastLocation(this.activity);
            // The loop stops at the first name match; with no match, matchedCity is left
            // unchanged.
            for (int i = 0; i < cityList.size(); ++i) {
                if (TextUtils.equals(amapLocation.getCity(), ((CityInfo) cityInfoList.get(i)).getCityName())) {
                    LocationHelper.matchedCity = (CityInfo) cityInfoList.get(i);
                    return;
                }
            }
        }
    }
}
