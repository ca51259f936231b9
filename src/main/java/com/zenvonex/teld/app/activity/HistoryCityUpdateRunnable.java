/*
 * Records a chosen city as the newest entry in the activity's history, tags it with first letter
 * "#", keeps at most three entries unique by name, and saves the list as JSON under
 * ChoiceCity_HistoryCity.
 */
package com.zenvonex.teld.app.activity;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.bean.CityInfo;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.libs.util.PreferenceHelper;

import java.util.ArrayList;

final class HistoryCityUpdateRunnable implements Runnable {
    final ChoiceCityActivity activity;
    private final CityInfo cityInfo;
    HistoryCityUpdateRunnable(ChoiceCityActivity activity,CityInfo cityInfo){
        this.activity=activity;
        this.cityInfo=cityInfo;
    }

    public final void run() {
        if (activity.historyCities == null) {
            activity.historyCities = new ArrayList<>();
        }

        cityInfo.setFirstLetter("#");
		// Only the first entry with the same name is removed, so re-choosing a city moves it to
		// the front instead of listing it twice.
		for (int i = 0; i < activity.historyCities.size(); i++) {
			if (CommonUtils.isSameText(cityInfo.getCityName(), activity.historyCities.get(i).getCityName())) {
				activity.historyCities.remove(i);
				break;
			}
		}
		
		activity.historyCities.add(0, cityInfo);
        // Trims from the end: with three saved cities plus a new one, the oldest, now at index 3,
        // is dropped.
        while (activity.historyCities.size() > 3) {
        	CityInfo info = activity.historyCities.get(activity.historyCities.size() - 1);
            activity.historyCities.remove(info);
        }

        PreferenceHelper preferenceHelper = new PreferenceHelper(activity);
        preferenceHelper.putString("ChoiceCity_HistoryCity", JSONObject.toJSONString(activity.historyCities)).commit();
	}
}
