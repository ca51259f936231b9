/*
 * Starts in-app navigation from the last known location to the selected station. With no station
 * selected, it shows a short toast and leaves the popup open. Otherwise it logs a navigation
 * event, starts the route and dismisses the popup.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.EventTracker;
import com.zenvonex.teld.app.utils.LocationHelper;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.util.HashMap;

/**
 * Click listener for the "start navigation" button in the popup.
 * Starts in-app navigation from current location to the selected station.
 */
final class NationalMapStartNavigationClickListener implements
		View.OnClickListener
{
	final NationalMapActivity activity;
	NationalMapStartNavigationClickListener(final NationalMapActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public final void onClick(final View v)
	{
		if (activity.selectedStation == null)
		{
			DensityUtil.showToast(activity,"\u5bfc\u822a\u521d\u59cb\u5316\u5931\u8d25,\u8bf7\u7a0d\u540e\u91cd\u8bd5",Toast.LENGTH_SHORT);
		} else
		{
			final HashMap<String, String> map = new HashMap<String, String>();
			// The event is tagged typeAndMode=inApp and filed under the navigation button's
			// string.
			map.put("typeAndMode", "inApp");
			EventTracker.trackEvent(activity,
					activity.getString(R.string.btn_navigation), map);
			// The origin comes from the last location LocationHelper holds, not from a fresh fix.
			final AMapLocation curLocation = LocationHelper.getLastLocation(activity);
			LocationHelper.startNavigation(activity,
					new LatLng(curLocation.getLatitude(),curLocation.getLongitude()),
					activity.selectedStation.getLatLng());
			activity.naviPopup.dismiss();
		}
	}
}
