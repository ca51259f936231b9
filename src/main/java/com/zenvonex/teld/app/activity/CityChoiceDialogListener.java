/*
 * Handles confirm and cancel on the scan screen's dialog about the location-matched city. Confirm
 * makes LocationHelper.matchedCity the current city and puts it at the front of a saved history of
 * at most three cities. Cancel instead records the matched city's name with the flag set to false.
 * Both paths save JSON through PreferenceHelper, dismiss the dialog and copy index into
 * AppState.navigationMode; only confirm goes on to open station search.
 */
package com.zenvonex.teld.app.activity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.bean.CityInfo;
import com.zenvonex.teld.app.entity.LastCityChangeHelper;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.LocationHelper;
import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;
import com.zenvonex.teld.libs.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

final class CityChoiceDialogListener implements DialogCallback {

    private final ConfirmDialog dialog;
    /**
     * Navigation mode that is written to AppState.navigationMode after either button.
     */
    private final int index;
    final CaptureActivity activity;

    CityChoiceDialogListener(CaptureActivity activity, final ConfirmDialog dialog, int nIndex) {
        this.activity = activity;
        this.dialog = dialog;
        this.index = nIndex;
    }

    @Override
    public final void onConfirm() {
        // 点击确定的统一处理部分
        AppState.currentCity = LocationHelper.matchedCity;
        PreferenceHelper p = new PreferenceHelper(activity);

        // The history is a JSON array of CityInfo. An empty string or a null parse result leaves
        // listHistories empty.
        String txtCityHistory = p.getString("ChoiceCity_HistoryCity", "");

        List<CityInfo> listHistories = new ArrayList<>();
        List<CityInfo> listtTempHistories;
        if (!TextUtils.isEmpty(txtCityHistory)) {
            listtTempHistories = JSONObject.parseArray(txtCityHistory, CityInfo.class);
            if (listtTempHistories != null) {
                listHistories.addAll(listtTempHistories);
            }
        }

        // 存3个
        // 去除istHistories里面相同的，如果存在的，删除。
        for (int i = 0; i < listHistories.size(); i++) {
            // Only the first entry with the same city code is removed, so the new city is not
            // listed twice. The break also stops the loop after remove shifts the later indices.
            if (TextUtils.equals(AppState.currentCity.getCityCode(), listHistories.get(i).getCityCode())) {
                listHistories.remove(i);
                break;
            }
        }

        // The newest city goes first, then the tail is cut to three. For example, [B, C, D] plus A
        // becomes [A, B, C, D] and then [A, B, C].
        listHistories.add(0, AppState.currentCity);

        while (listHistories.size() > 3) {
            listHistories.remove(listHistories.size() - 1);
        }

        // 存标记位
        String sLastCityInfo = p.getString("CITYINFO_LASTCITYFLAG", "");
        // A missing flag string or a null parse result gets a fresh helper, so the setters below
        // never act on null.
        LastCityChangeHelper cityHelper = null;
        if (!TextUtils.isEmpty(sLastCityInfo)) {
            cityHelper = JSONObject.parseObject(sLastCityInfo, LastCityChangeHelper.class);
        }
        if (cityHelper == null) {
            cityHelper = new LastCityChangeHelper();
        }
        cityHelper.setCampareCityName("");
        cityHelper.setLastLocationCityInfo(LocationHelper.matchedCity);
        cityHelper.setLastTime(System.currentTimeMillis());
        cityHelper.setLastLocationFlag(true);

        // All three values are chained on one PreferenceHelper and saved by a single commit call.
        p.putString("CITYINFO_LASTCITYFLAG", JSONObject.toJSONString(cityHelper))
                .putBoolean("MAIN_CHANGECITYFLAG", true)
                .putString("ChoiceCity_HistoryCity", JSONObject.toJSONString(listHistories)).commit();

        dialog.dismiss();
        AppState.navigationMode = index;

        activity.openStationSearch();
    }

    @Override
    public final void onCancel() {
        // 点击取消的统一处理部分

        PreferenceHelper p = new PreferenceHelper(activity);
        String sLastCityInfo = p.getString("CITYINFO_LASTCITYFLAG", "");
        LastCityChangeHelper cityHelper = null;
        if (!TextUtils.isEmpty(sLastCityInfo)) {
            cityHelper = JSONObject.parseObject(sLastCityInfo, LastCityChangeHelper.class);
        }
        if (cityHelper == null) {
            cityHelper = new LastCityChangeHelper();
        }
        // Cancel leaves the city history untouched. It keeps AppState.currentCity as the last
        // location and stores the matched city's name for comparison.
        cityHelper.setCampareCityName(LocationHelper.matchedCity.getCityName());
        cityHelper.setLastLocationFlag(false);
        cityHelper.setLastTime(System.currentTimeMillis());
        cityHelper.setLastLocationCityInfo(AppState.currentCity);

        p.putString("CITYINFO_LASTCITYFLAG", JSONObject.toJSONString(cityHelper)).commit();

        dialog.dismiss();
        AppState.navigationMode = index;

    }

}
