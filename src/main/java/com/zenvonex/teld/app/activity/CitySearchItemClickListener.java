/*
 * Handles taps on search results by refreshing cityAdapter and passing the tapped city from
 * cityAdapter.cities to selectCity.
 */
package com.zenvonex.teld.app.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

final class CitySearchItemClickListener implements AdapterView.OnItemClickListener {
    final ChoiceCityActivity activity;
    CitySearchItemClickListener(ChoiceCityActivity activity){this.activity=activity;}

    public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Null entries and entries whose city code is "-1" return early, so tapping such rows does
		// nothing.
		if(activity.cityAdapter.cities.get(position)==null 
				|| TextUtils.equals(activity.cityAdapter.cities.get(position).getCityCode(), "-1")){
			return;
		}
    	activity.cityAdapter.notifyDataSetChanged();
    	activity.selectCity(activity.cityAdapter.cities.get(position));
	}
}
