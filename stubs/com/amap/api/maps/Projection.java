/* Stand-in for AMap's com.amap.api.maps.Projection (AMap is not served; see stubs/README). */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.VisibleRegion;

/**
 * Converts between lat/lng and screen pixels for one camera position and map size (Web Mercator,
 * 256 dp per tile). It is a snapshot: later camera moves don't change it.
 */
public final class Projection {
	private final double centerX;
	private final double centerY;
	private final double worldSize;
	private final int width;
	private final int height;

	/**
	 * The camera's tilt and bearing are ignored here, so points are placed as if the map were flat
	 * and north-up; AMap's Projection takes both into account.
	 */
	Projection(CameraPosition camera, int width, int height, float density) {
		this.width = width;
		this.height = height;
		this.worldSize = worldSize(camera.zoom, density);
		this.centerX = worldX(camera.target.longitude, worldSize);
		this.centerY = worldY(camera.target.latitude, worldSize);
	}

	static double worldSize(float zoom, float density) {
		return 256.0 * density * Math.pow(2, zoom);
	}

	static double worldX(double lng, double size) {
		return (lng + 180.0) / 360.0 * size;
	}

	static double worldY(double lat, double size) {
		double s = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, lat))));
		return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * size;
	}

	static double latitude(double y, double size) {
		double n = Math.PI - 2 * Math.PI * y / size;
		return Math.toDegrees(Math.atan(Math.sinh(n)));
	}

	public Point toScreenLocation(LatLng latLng) {
		return new Point((int) Math.round(worldX(latLng.longitude, worldSize) - centerX + width / 2.0),
				(int) Math.round(worldY(latLng.latitude, worldSize) - centerY + height / 2.0));
	}

	public LatLng fromScreenLocation(Point point) {
		double x = point.x - width / 2.0 + centerX;
		double y = point.y - height / 2.0 + centerY;
		return new LatLng(latitude(y, worldSize), x / worldSize * 360.0 - 180.0);
	}

	public VisibleRegion getVisibleRegion() {
		LatLng southwest = fromScreenLocation(new Point(0, height));
		LatLng northeast = fromScreenLocation(new Point(width, 0));
		return new VisibleRegion(new LatLngBounds(southwest, northeast));
	}
}
