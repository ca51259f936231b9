/*
 * Handles a tap on a rental city row. A city with a non-null, non-empty code is saved to
 * preferences under the RentCar keys, so the choice persists. The city is also returned to the
 * caller in a result intent with code 521, and the activity then finishes. A city whose code is
 * null or empty shows a toast and leaves the list open.
 */
package com.zenvonex.teld.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.PreferenceHelper;

final class RentCarItemClickListener implements AdapterView.OnItemClickListener {
	final RentCarChoiceCityActivity activity;
	
	RentCarItemClickListener(RentCarChoiceCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.cityList.get(position).getCityCode() != null
				&& !"".equals(activity.cityList.get(position).getCityCode())) {
			new PreferenceHelper(activity).
				putString("RentCar_CityCode", activity.cityList.get(position).getCityCode()).
				putString("RentCar_CityName", activity.cityList.get(position).getCityName()).commit();
			Bundle bundle = new Bundle();
			bundle.putString("CityCode", activity.cityList.get(position).getCityCode());
			bundle.putString("CityName", activity.cityList.get(position).getCityName());
			Intent intent = new Intent();
			intent.putExtras(bundle);
			activity.setResult(521, intent);
			activity.finish();
		} else {
			DensityUtil.showToast(activity, "抱歉，目前暂没有租车公司", 0);
		}
	}
	
}
