/* Stand-in for AMap's com.amap.api.maps.AMap (AMap is not served; see stubs/README). */
package com.amap.api.maps;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The map behind a MapView: camera, markers, the one open info window, and the listeners. Camera
 * moves take effect at once; the camera listener hears of them on the main thread afterwards, as
 * it does from the SDK. Markers may be added and changed from any thread.
 */
public final class AMap implements Marker.Host {
	public static final int MAP_TYPE_NORMAL = 1;

	static final float MIN_ZOOM = 3f;
	static final float MAX_ZOOM = 19f;

	public interface OnMapTouchListener {
		void onTouch(MotionEvent event);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnMapLongClickListener {
		void onMapLongClick(LatLng latLng);
	}

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);

		void onCameraChangeFinish(CameraPosition position);
	}

	public interface CancelableCallback {
		void onFinish();

		void onCancel();
	}

	private final MapView view;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final UiSettings uiSettings = new UiSettings();
	final List<Marker> markers = new CopyOnWriteArrayList<Marker>();
	// AMap opens on Beijing at zoom 10 until the code moves the camera.
	private volatile CameraPosition camera = new CameraPosition(new LatLng(39.9087, 116.3975), 10f, 0f, 0f);
	private int mapType = MAP_TYPE_NORMAL;
	private boolean trafficEnabled;
	private OnMapTouchListener mapTouchListener;
	private OnMarkerClickListener markerClickListener;
	private OnInfoWindowClickListener infoWindowClickListener;
	private InfoWindowAdapter infoWindowAdapter;
	private OnMapLongClickListener mapLongClickListener;
	private OnCameraChangeListener cameraChangeListener;
	private Marker infoWindowMarker;
	private boolean gestureMoved;

	AMap(MapView view) {
		this.view = view;
	}

	public void setMapType(int mapType) {
		this.mapType = mapType;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setTrafficEnabled(boolean enabled) {
		trafficEnabled = enabled;
	}

	public boolean isTrafficEnabled() {
		return trafficEnabled;
	}

	public void setOnMapTouchListener(OnMapTouchListener listener) {
		mapTouchListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		infoWindowClickListener = listener;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public void setOnMapLongClickListener(OnMapLongClickListener listener) {
		mapLongClickListener = listener;
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		cameraChangeListener = listener;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options, this);
		markers.add(marker);
		view.postInvalidate();
		return marker;
	}

	/** Removes every marker from the map. */
	public void clear() {
		for (Marker marker : markers) {
			marker.remove();
		}
	}

	CameraPosition getCamera() {
		return camera;
	}

	public Projection getProjection() {
		return new Projection(camera, view.mapWidth(), view.mapHeight(), view.density());
	}

	public void moveCamera(CameraUpdate update) {
		changeCamera(update, 0, null);
	}

	public void animateCamera(CameraUpdate update) {
		changeCamera(update, 0, null);
	}

	/**
	 * The move is not animated here: the camera is at its target at once; the listener and
	 * callback hear of it when the animation would have ended, durationMs later.
	 */
	public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
		changeCamera(update, durationMs, callback);
	}

	private void changeCamera(CameraUpdate update, long durationMs, final CancelableCallback callback) {
		final CameraPosition target = resolve(update);
		camera = target;
		view.cameraMoved();
		mainHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				OnCameraChangeListener listener = cameraChangeListener;
				if (listener != null) {
					listener.onCameraChange(target);
					listener.onCameraChangeFinish(target);
				}
				if (callback != null) {
					callback.onFinish();
				}
			}
		}, durationMs);
	}

	private CameraPosition resolve(CameraUpdate update) {
		CameraPosition p = update.position;
		if (p == null) {
			// Fit the bounds: centre them, then the largest zoom that shows them less the padding.
			double size0 = Projection.worldSize(0, view.density());
			double x1 = Projection.worldX(update.bounds.southwest.longitude, size0);
			double x2 = Projection.worldX(update.bounds.northeast.longitude, size0);
			double y1 = Projection.worldY(update.bounds.northeast.latitude, size0);
			double y2 = Projection.worldY(update.bounds.southwest.latitude, size0);
			double w = Math.max(1, view.mapWidth() - 2 * update.padding);
			double h = Math.max(1, view.mapHeight() - 2 * update.padding);
			double zoom = Math.min(log2(w / Math.max(x2 - x1, 1e-9)), log2(h / Math.max(y2 - y1, 1e-9)));
			LatLng center = new LatLng(Projection.latitude((y1 + y2) / 2, size0), (x1 + x2) / 2 / size0 * 360.0 - 180.0);
			p = new CameraPosition(center, (float) zoom, camera.tilt, camera.bearing);
		}
		LatLng target = p.target != null ? p.target : camera.target;
		return new CameraPosition(target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, p.zoom)), p.tilt, p.bearing);
	}

	private static double log2(double v) {
		return Math.log(v) / Math.log(2);
	}

	@Override
	public void markerChanged(final Marker marker) {
		if (marker.isRemoved()) {
			markers.remove(marker);
		}
		if (Looper.myLooper() == Looper.getMainLooper()) {
			updateInfoWindow(marker);
		} else {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					updateInfoWindow(marker);
				}
			});
		}
		view.postInvalidate();
	}

	/** One info window is open at a time; it is built anew each time it opens. */
	private void updateInfoWindow(Marker marker) {
		if (marker == infoWindowMarker) {
			if (!marker.isInfoWindowShown() || !marker.isVisible()) {
				infoWindowMarker = null;
				view.setInfoWindow(null, null);
			} else {
				view.requestLayout();
			}
		} else if (marker.isInfoWindowShown() && marker.isVisible()) {
			Marker previous = infoWindowMarker;
			infoWindowMarker = marker;
			if (previous != null) {
				previous.hideInfoWindow();
			}
			View window = null;
			if (infoWindowAdapter != null) {
				window = infoWindowAdapter.getInfoWindow(marker);
				if (window == null) {
					window = infoWindowAdapter.getInfoContents(marker);
				}
			}
			view.setInfoWindow(window, marker);
		}
	}

	void infoWindowClicked(Marker marker) {
		if (infoWindowClickListener != null) {
			infoWindowClickListener.onInfoWindowClick(marker);
		}
	}

	// Gestures from the MapView.

	void touched(MotionEvent event) {
		if (mapTouchListener != null) {
			mapTouchListener.onTouch(event);
		}
	}

	/** A tap on a marker goes to the click listener; unless it takes it, the info window opens. */
	void tapped(float x, float y) {
		Marker marker = view.markerAt(x, y);
		if (marker != null) {
			boolean handled = markerClickListener != null && markerClickListener.onMarkerClick(marker);
			if (!handled) {
				marker.showInfoWindow();
			}
		}
	}

	void longPressed(float x, float y) {
		if (mapLongClickListener != null) {
			mapLongClickListener.onMapLongClick(getProjection().fromScreenLocation(new Point((int) x, (int) y)));
		}
	}

	/** Drag by (dx, dy) px and zoom by dZoom levels; the listener hears onCameraChange. */
	void moveBy(float dx, float dy, float dZoom) {
		Projection projection = getProjection();
		Point center = projection.toScreenLocation(camera.target);
		LatLng target = projection.fromScreenLocation(new Point((int) (center.x + dx), (int) (center.y + dy)));
		float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, camera.zoom + dZoom));
		camera = new CameraPosition(target, zoom, camera.tilt, camera.bearing);
		gestureMoved = true;
		view.cameraMoved();
		if (cameraChangeListener != null) {
			cameraChangeListener.onCameraChange(camera);
		}
	}

	void gestureEnded() {
		if (gestureMoved) {
			gestureMoved = false;
			if (cameraChangeListener != null) {
				cameraChangeListener.onCameraChangeFinish(camera);
			}
		}
	}
}
