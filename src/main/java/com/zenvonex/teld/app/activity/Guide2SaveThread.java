package com.zenvonex.teld.app.activity;

import android.text.TextUtils;

import com.zenvonex.teld.app.bean.CityInfo;
import com.zenvonex.teld.libs.util.DbHelper;
import com.zenvonex.teld.libs.util.PreferenceHelper;

final class Guide2SaveThread extends Thread {

    final Guide2Activity activity;
    private final String cityTimestamp;

    Guide2SaveThread(Guide2Activity activity, String cityTimestamp) {
        this.activity = activity;
        this.cityTimestamp = cityTimestamp;
    }

    @Override
    public final void run() {
        // Drops the city table, then saves the new list. Each step swallows its own failure, so a
        // failed drop still attempts the save.
        try {
            DbHelper.dropTable(CityInfo.class);
        } catch (Exception e) {
        }

        try {
            DbHelper.saveOrUpdateAll(activity.cities);
        } catch (Exception e) {
        }

        // The timestamp is stored whenever it is non-empty, even if the save failed.
        if (!TextUtils.isEmpty(cityTimestamp)) {
            new PreferenceHelper(activity).putString("ChoiceCity_Timestamp", cityTimestamp).commit();
        }

    }

}
