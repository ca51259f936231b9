/* Stand-in for AMap's com.amap.api.services.geocoder.GeocodeSearch (AMap is not served; see stubs/README). */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceData;

/**
 * Names a point from the stand-in's place list (PlaceData): province, city and district of the
 * nearest place, and its street and number when it lies within the query's radius. The answer
 * comes to the listener on the main thread with code 1000.
 */
public class GeocodeSearch {
	public interface OnGeocodeSearchListener {
		void onRegeocodeSearched(RegeocodeResult result, int rCode);

		void onGeocodeSearched(GeocodeResult result, int rCode);
	}

	private OnGeocodeSearchListener listener;

	public GeocodeSearch(Context context) {
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	public void getFromLocationAsyn(RegeocodeQuery query) {
		double lat = query.point.getLatitude();
		double lng = query.point.getLongitude();
		PlaceData.Place place = PlaceData.nearest(lat, lng);
		boolean near = place.distanceTo(lat, lng) <= query.radius;
		StreetNumber streetNumber = new StreetNumber(near ? place.street : "", near ? place.number : "");
		final RegeocodeResult result = new RegeocodeResult(
				new RegeocodeAddress(place.province, place.city, place.district, streetNumber));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onRegeocodeSearched(result, 1000);
				}
			}
		});
	}
}
