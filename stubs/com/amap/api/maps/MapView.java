/* Stand-in for AMap's com.amap.api.maps.MapView (AMap is not served; see stubs/README). */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

/**
 * A plain map view: no tiles, a flat background with the markers drawn where the projection puts
 * them and the open info window above its marker. Drag pans, pinch zooms, a tap on a marker
 * clicks it and a long press reports the point under the finger.
 */
public class MapView extends FrameLayout {
	private static final String STATE_KEY = "amap.camera";

	private final AMap map;
	private final GestureDetector gestures;
	private final ScaleGestureDetector scaler;
	private View infoWindow;
	private Marker infoWindowMarker;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		BitmapDescriptorFactory.init(context);
		map = new AMap(this);
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				map.tapped(e.getX(), e.getY());
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				map.moveBy(dx, dy, 0f);
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				map.longPressed(e.getX(), e.getY());
			}
		});
		// Only one-finger panning and pinch zoom are handled here; AMap's MapView also rotates and
		// tilts the map with two-finger gestures, so a camera's bearing and tilt can change only
		// through code.
		scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				map.moveBy(0f, 0f, (float) (Math.log(detector.getScaleFactor()) / Math.log(2)));
				return true;
			}
		});
	}

	public AMap getMap() {
		return map;
	}

	/** Puts the camera back where onSaveInstanceState left it. */
	public void onCreate(Bundle savedInstanceState) {
		double[] c = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(STATE_KEY);
		if (c != null) {
			map.moveCamera(CameraUpdateFactory.newCameraPosition(
					new CameraPosition(new LatLng(c[0], c[1]), (float) c[2], (float) c[3], (float) c[4])));
		}
	}

	public void onSaveInstanceState(Bundle outState) {
		CameraPosition c = map.getCamera();
		outState.putDoubleArray(STATE_KEY, new double[] {c.target.latitude, c.target.longitude, c.zoom, c.tilt, c.bearing});
	}

	/** Nothing renders in the background here, so there is nothing to resume. */
	public void onResume() {
	}

	/** Nothing renders in the background here, so there is nothing to pause. */
	public void onPause() {
	}

	public void onDestroy() {
		// AMap's MapView frees its map rendering in onDestroy; in this stub the only step is
		// clearing the map.
		map.clear();
	}

	// Size used for projections; before the first layout, the screen's.
	int mapWidth() {
		return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
	}

	int mapHeight() {
		return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
	}

	float density() {
		return getResources().getDisplayMetrics().density;
	}

	void cameraMoved() {
		postInvalidate();
		post(new Runnable() {
			@Override
			public void run() {
				requestLayout();
			}
		});
	}

	void setInfoWindow(View window, final Marker marker) {
		if (infoWindow != null) {
			removeView(infoWindow);
		}
		infoWindow = window;
		infoWindowMarker = marker;
		if (window != null) {
			if (window.getParent() instanceof ViewGroup) {
				((ViewGroup) window.getParent()).removeView(window);
			}
			window.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					map.infoWindowClicked(marker);
				}
			});
			addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
	}

	/** The top-most visible marker whose icon covers (x, y). */
	Marker markerAt(float x, float y) {
		Projection projection = map.getProjection();
		for (int i = map.markers.size() - 1; i >= 0; i--) {
			Marker marker = map.markers.get(i);
			Bitmap icon = iconOf(marker);
			if (icon == null || !marker.isVisible() || marker.getPosition() == null) {
				continue;
			}
			Point p = projection.toScreenLocation(marker.getPosition());
			MarkerOptions o = marker.getOptions();
			float left = p.x - o.getAnchorU() * icon.getWidth();
			float top = p.y - o.getAnchorV() * icon.getHeight();
			if (x >= left && x <= left + icon.getWidth() && y >= top && y <= top + icon.getHeight()) {
				return marker;
			}
		}
		return null;
	}

	private static Bitmap iconOf(Marker marker) {
		if (marker.getIcons().isEmpty()) {
			return null;
		}
		Bitmap bitmap = marker.getIcons().get(0).getBitmap();
		return bitmap == null || bitmap.isRecycled() ? null : bitmap;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0xFFF2EFE9);
		Projection projection = map.getProjection();
		for (Marker marker : map.markers) {
			Bitmap icon = iconOf(marker);
			if (icon == null || !marker.isVisible() || marker.getPosition() == null) {
				continue;
			}
			Point p = projection.toScreenLocation(marker.getPosition());
			MarkerOptions o = marker.getOptions();
			canvas.drawBitmap(icon, p.x - o.getAnchorU() * icon.getWidth(), p.y - o.getAnchorV() * icon.getHeight(), null);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (infoWindow != null && infoWindowMarker != null && infoWindowMarker.getPosition() != null) {
			// The window's bottom centre sits on the top centre of the marker's icon.
			Point p = map.getProjection().toScreenLocation(infoWindowMarker.getPosition());
			Bitmap icon = iconOf(infoWindowMarker);
			MarkerOptions o = infoWindowMarker.getOptions();
			int iconTop = icon == null ? p.y : (int) (p.y - o.getAnchorV() * icon.getHeight());
			int w = infoWindow.getMeasuredWidth();
			int h = infoWindow.getMeasuredHeight();
			int l = p.x - w / 2 + o.getInfoWindowOffsetX();
			int t = iconTop - h + o.getInfoWindowOffsetY();
			infoWindow.layout(l, t, l + w, t + h);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		map.touched(event);
		scaler.onTouchEvent(event);
		if (!scaler.isInProgress()) {
			gestures.onTouchEvent(event);
		}
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			map.gestureEnded();
		}
		return true;
	}
}
