/* Stand-in for AMap's com.amap.api.navi.view.RouteOverLay (AMap is not served; see stubs/README). */
package com.amap.api.navi.view;

import android.graphics.Bitmap;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

/** A route on a map, shown by markers at its start and end. */
public class RouteOverLay {
	private final AMap map;
	private AMapNaviPath path;
	private Bitmap startBitmap;
	private Bitmap endBitmap;
	private Marker startMarker;
	private Marker endMarker;

	public RouteOverLay(AMap map, AMapNaviPath path) {
		this.map = map;
		this.path = path;
	}

	public void setStartPointBitmap(Bitmap bitmap) {
		startBitmap = bitmap;
	}

	public void setEndPointBitmap(Bitmap bitmap) {
		endBitmap = bitmap;
	}

	public void setAMapNaviPath(AMapNaviPath path) {
		this.path = path;
	}

	/** Shows the current path, in place of what this overlay showed before. */
	public void addToMap() {
		removeFromMap();
		if (path != null) {
			startMarker = map.addMarker(pointOptions(path.getStartPoint(), startBitmap));
			endMarker = map.addMarker(pointOptions(path.getEndPoint(), endBitmap));
		}
	}

	private static MarkerOptions pointOptions(NaviLatLng point, Bitmap bitmap) {
		MarkerOptions options = new MarkerOptions().position(new LatLng(point.getLatitude(), point.getLongitude()));
		if (bitmap != null) {
			options.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
		}
		return options;
	}

	public void removeFromMap() {
		if (startMarker != null) {
			startMarker.remove();
			endMarker.remove();
			startMarker = null;
			endMarker = null;
		}
	}
}
