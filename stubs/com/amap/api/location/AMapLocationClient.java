/* Stand-in for AMap's com.amap.api.location.AMapLocationClient (AMap is not served; see stubs/README). */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceData;

/**
 * Reports the position set by the system properties amap.location.lat and amap.location.lng
 * (default: Beijing, 39.9087, 116.3975) through the listener, on the main thread. The address is
 * that of the nearest known place; amap.location.city, when set, names the city instead. With
 * onceLocation off it reports again every two seconds until stopped.
 */
public class AMapLocationClient {
	private static final long INTERVAL_MS = 2000;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private AMapLocationListener listener;
	private AMapLocationClientOption option = new AMapLocationClientOption();
	private boolean started;

	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			if (option.isOnceLocation()) {
				started = false;
			} else {
				handler.postDelayed(this, INTERVAL_MS);
			}
			if (listener != null) {
				listener.onLocationChanged(locate(option.isNeedAddress()));
			}
		}
	};

	public AMapLocationClient(Context context) {
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	public void setLocationOption(AMapLocationClientOption option) {
		this.option = option;
	}

	public void startLocation() {
		if (!started) {
			started = true;
			handler.post(report);
		}
	}

	public void stopLocation() {
		started = false;
		handler.removeCallbacks(report);
	}

	public void onDestroy() {
		stopLocation();
		listener = null;
	}

	static AMapLocation locate(boolean withAddress) {
		double lat = Double.parseDouble(System.getProperty("amap.location.lat", "39.9087"));
		double lng = Double.parseDouble(System.getProperty("amap.location.lng", "116.3975"));
		AMapLocation location = new AMapLocation("lbs");
		location.setLatitude(lat);
		location.setLongitude(lng);
		if (withAddress) {
			PlaceData.Place place = PlaceData.nearest(lat, lng);
			location.setProvince(place.province);
			location.setCity(System.getProperty("amap.location.city", place.city));
			location.setCityCode(place.cityCode);
			location.setDistrict(place.district);
			location.setStreet(place.street);
			location.setStreetNum(place.number);
			location.setAddress(place.fullAddress(location.getCity()));
		}
		return location;
	}
}
