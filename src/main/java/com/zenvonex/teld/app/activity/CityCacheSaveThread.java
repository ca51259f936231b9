package com.zenvonex.teld.app.activity;

import android.text.TextUtils;

import com.zenvonex.teld.app.bean.CityInfo;
import com.zenvonex.teld.libs.util.DbHelper;
import com.zenvonex.teld.libs.util.PreferenceHelper;

import java.util.List;

final class CityCacheSaveThread extends Thread {
    final ChoiceCityActivity activity;
    private final List cities;
    private final String timestamp;
    CityCacheSaveThread(ChoiceCityActivity activity,List cities,String timestamp){
        this.activity=activity;
        this.cities=cities;
        this.timestamp=timestamp;
    }

    /**
     * Replaces the cached city table with the new list. A failure to drop the old table is ignored;
     * if saving the new list fails, the timestamp is not saved.
     */
    public final void run() {
		try {
			DbHelper.dropTable(CityInfo.class);
		} catch (Exception e) {
		}
		
		try {
			if (!DbHelper.saveOrUpdateAll(cities))
				return;
		} catch (Exception e) {
			return;
		}
		
		// A null or empty timestamp leaves the previous ChoiceCity_Timestamp in place.
		if(!TextUtils.isEmpty(timestamp)){
			PreferenceHelper preferenceHelper = new PreferenceHelper(activity);
			preferenceHelper.putString("ChoiceCity_Timestamp", timestamp).commit(); 
		}
	}
}
