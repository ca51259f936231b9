/*
 * Answers the dialog that offers to switch to a given city. Confirming makes that city current,
 * moves it to the front of the stored city history and saves the last-city record with its flag
 * set. Cancelling saves the record with the already current city and the flag cleared. Both paths
 * write through PreferenceHelper and then dismiss the dialog.
 */
package com.zenvonex.teld.app.activity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.bean.CityInfo;
import com.zenvonex.teld.app.entity.LastCityChangeHelper;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;
import com.zenvonex.teld.libs.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

final class CityChoiceCallback implements DialogCallback {
    final MainActivity activity;
    private final CityInfo cityInfo;
    private final LastCityChangeHelper lastCityHelper;
    private final ConfirmDialog dialog;

    CityChoiceCallback(final MainActivity mainActivity, final CityInfo cityInfo,
                       final LastCityChangeHelper lastCityHelper, final ConfirmDialog dialog) {
        this.activity = mainActivity;
        this.cityInfo = cityInfo;
        this.lastCityHelper = lastCityHelper;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirm() {
        // The global current city is set first, because the history scan below compares against
        // it.
        AppState.currentCity = cityInfo;
        PreferenceHelper prefHelper = new PreferenceHelper(this.activity);
        String sHistoryCity = prefHelper.getString("ChoiceCity_HistoryCity", "");
        ArrayList list = new ArrayList();
        // An empty history string, or a null parse result, leaves the list empty.
        if (!TextUtils.isEmpty(sHistoryCity)) {
            List historyList = JSONObject.parseArray(sHistoryCity, CityInfo.class);
            if (historyList != null) {
                list.addAll(historyList);
            }
        }

        // Only the first entry with the same city code is removed, so the city appears once.
        // Example: history [A, B, C] with B chosen gives [A, C], then [B, A, C]; with D chosen it
        // gives [D, A, B, C], trimmed to [D, A, B].
        for (int i = 0; i < list.size(); ++i) {
            if (TextUtils.equals(AppState.currentCity.getCityCode(), ((CityInfo) list.get(i)).getCityCode())) {
                list.remove(i);
                break;
            }
        }

        // Move the chosen city to the front and keep at most three history entries
        list.add(0, AppState.currentCity);
        while (list.size() > 3) {
            list.remove(list.size() - 1);
        }

        this.lastCityHelper.setLastLocationCityInfo(cityInfo);
        this.lastCityHelper.setLastTime(System.currentTimeMillis());
        this.lastCityHelper.setLastLocationFlag(true);
        this.lastCityHelper.setCampareCityName("");
        // Both keys are written in one chained commit.
        prefHelper.putString("CITYINFO_LASTCITYFLAG", JSONObject.toJSONString(this.lastCityHelper))
                   .putString("ChoiceCity_HistoryCity", JSONObject.toJSONString(list))
                   .commit();
        this.dialog.dismiss();
        this.activity.refreshCityData();
    }

    @Override
    public final void onCancel() {
        // On cancel the record keeps the city already current, not the offered one, and its flag
        // is false.
        this.lastCityHelper.setLastLocationCityInfo(AppState.currentCity);
        this.lastCityHelper.setLastTime(System.currentTimeMillis());
        this.lastCityHelper.setLastLocationFlag(false);
        new PreferenceHelper(this.activity)
            .putString("CITYINFO_LASTCITYFLAG", JSONObject.toJSONString(this.lastCityHelper))
            .commit();
        this.dialog.dismiss();
    }
}
