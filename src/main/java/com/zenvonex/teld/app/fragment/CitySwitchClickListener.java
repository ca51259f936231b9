/*
 * Toggles the community feed between the two modes held in citySelectedType. It updates the
 * button's selected state and label, refreshes the pager, persists the new mode and logs the
 * switch as an analytics event.
 */
package com.zenvonex.teld.app.fragment;

import android.view.View;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.EventTracker;
import com.zenvonex.teld.libs.util.PreferenceHelper;

import java.util.HashMap;

final class CitySwitchClickListener implements View.OnClickListener {
	final CommunityFragment fragment;

	CitySwitchClickListener(CommunityFragment communityfragment) {
		fragment = communityfragment;
	}

	@Override
	public final void onClick(View view) {
		PreferenceHelper prefhelper = new PreferenceHelper(
				fragment.mainActivity);
		fragment.btnCityFlag.setEnabled(false);
		HashMap map = new HashMap();
		if (fragment.citySelectedType == 1) {
			// Leaving type 1 logs national and sets 0. Any other value, including an unset one,
			// takes the else branch, logs city and sets 1.
			map.put("dynamicType", "national");
			EventTracker.trackEvent(fragment.mainActivity,
					fragment.getString(R.string.event_community_city), map);
			fragment.citySelectedType = 0;
			fragment.btnCityFlag.setSelected(false);
			fragment.btnCityFlag.setText("本市\n动态");
			fragment.pagerAdapter.refresh();
			// Written after the field changes, so the saved value is the new mode, 0 here.
			prefhelper.putInt("Main_Community_CitySelected",
					fragment.citySelectedType).commit();
			return;
		} else {
			fragment.citySelectedType = 1;
			// This branch sets the selected state; the 0 branch clears it.
			fragment.btnCityFlag.setSelected(true);
			fragment.btnCityFlag.setText("全国\n动态");
			fragment.pagerAdapter.refresh();
			prefhelper.putInt("Main_Community_CitySelected",
					fragment.citySelectedType).commit();
			map.put("dynamicType", "city");
			EventTracker.trackEvent(fragment.mainActivity,
					fragment.getString(R.string.event_community_city), map);
			return;
		}
	}
}
