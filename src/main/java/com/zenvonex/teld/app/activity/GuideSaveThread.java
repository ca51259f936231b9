package com.zenvonex.teld.app.activity;

import android.text.TextUtils;

import com.zenvonex.teld.app.bean.CityInfo;
import com.zenvonex.teld.libs.util.DbHelper;
import com.zenvonex.teld.libs.util.PreferenceHelper;

final class GuideSaveThread extends Thread {

    final GuideActivity activity;
    private final String cityTimestamp;

    GuideSaveThread(GuideActivity activity, String cityTimestamp) {
        this.activity = activity;
        this.cityTimestamp = cityTimestamp;
    }

    @Override
    public final void run() {
        // Drops the city table, then saves the new list. A failed drop still attempts the save,
        // but any failure keeps the stored timestamp, so the list is fetched again.
        boolean saved = false;
        try {
            saved = DbHelper.dropTable(CityInfo.class);
        } catch (Exception e) {
        }

        try {
            saved = DbHelper.saveOrUpdateAll(activity.cities) && saved;
        } catch (Exception e) {
            saved = false;
        }

        if (saved && !TextUtils.isEmpty(cityTimestamp)) {
            new PreferenceHelper(activity).putString("ChoiceCity_Timestamp", cityTimestamp).commit();
        }

    }

}
