/* Stand-in for AMap's com.amap.api.navi.AMapNavi (AMap is not served; see stubs/README). */
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapTrafficStatus;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.PlaceData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The navigation engine. Routes run straight from point to point (start, way points, end); time
 * comes from a driving speed of 40 km/h or a walking speed of 4 km/h. Navigation moves along the
 * route at that speed, reporting its place and what is left once a second, until it arrives. It
 * knows no traffic. Everything reaches the listeners on the main thread.
 */
public class AMapNavi {
	private static final double DRIVE_SPEED = 40 / 3.6;
	private static final double WALK_SPEED = 4 / 3.6;
	private static final long TICK_MS = 1000;

	private static AMapNavi instance;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<AMapNaviListener> listeners = new CopyOnWriteArrayList<AMapNaviListener>();
	private AMapNaviPath naviPath;
	private double speed;
	private double travelled;
	private Runnable step;

	public static synchronized AMapNavi getInstance(Context context) {
		if (instance == null) {
			instance = new AMapNavi();
		}
		return instance;
	}

	private AMapNavi() {
		// The engine is ready once the code that asked for it has run; the listeners added by
		// then hear of it.
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (AMapNaviListener l : listeners) {
					l.onInitNaviSuccess();
				}
			}
		});
	}

	public void addAMapNaviListener(AMapNaviListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
		if (from == null || from.isEmpty() || to == null || to.isEmpty()) {
			return false;
		}
		List<NaviLatLng> points = new ArrayList<NaviLatLng>();
		points.add(from.get(0));
		if (wayPoints != null) {
			points.addAll(wayPoints);
		}
		points.add(to.get(0));
		return plan(points, DRIVE_SPEED);
	}

	public boolean calculateWalkRoute(NaviLatLng from, NaviLatLng to) {
		List<NaviLatLng> points = new ArrayList<NaviLatLng>();
		points.add(from);
		points.add(to);
		return plan(points, WALK_SPEED);
	}

	private boolean plan(List<NaviLatLng> points, double routeSpeed) {
		for (NaviLatLng p : points) {
			if (p == null) {
				return false;
			}
		}
		stopNavi();
		double length = 0;
		for (int i = 1; i < points.size(); i++) {
			length += distance(points.get(i - 1), points.get(i));
		}
		naviPath = new AMapNaviPath(points, (int) Math.round(length), (int) Math.round(length / routeSpeed));
		speed = routeSpeed;
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (AMapNaviListener l : listeners) {
					l.onCalculateRouteSuccess();
				}
			}
		});
		return true;
	}

	private static double distance(NaviLatLng a, NaviLatLng b) {
		return PlaceData.distance(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
	}

	public AMapNaviPath getNaviPath() {
		return naviPath;
	}

	/** The stretch from start to end metres of the route, as one stretch of unknown traffic. */
	public List<AMapTrafficStatus> getTrafficStatuses(int start, int end) {
		List<AMapTrafficStatus> statuses = new ArrayList<AMapTrafficStatus>();
		if (end > start) {
			statuses.add(new AMapTrafficStatus(end - start, 0));
		}
		return statuses;
	}

	public boolean startNavi(final int naviType) {
		if (naviPath == null) {
			return false;
		}
		stopNavi();
		travelled = 0;
		for (AMapNaviListener l : listeners) {
			l.onStartNavi(naviType);
		}
		step = new Runnable() {
			@Override
			public void run() {
				travelled = Math.min(naviPath.getAllLength(), travelled + speed * TICK_MS / 1000.0);
				AMapNaviLocation location = new AMapNaviLocation(pointAt(travelled));
				NaviInfo info = new NaviInfo((int) Math.round(naviPath.getAllLength() - travelled));
				for (AMapNaviListener l : listeners) {
					l.onLocationChange(location);
					l.onNaviInfoUpdate(info);
				}
				if (travelled >= naviPath.getAllLength()) {
					step = null;
					for (AMapNaviListener l : listeners) {
						l.onArriveDestination();
					}
				} else {
					handler.postDelayed(this, TICK_MS);
				}
			}
		};
		handler.postDelayed(step, TICK_MS);
		return true;
	}

	/** The point the given number of metres along the route. */
	private NaviLatLng pointAt(double metres) {
		List<NaviLatLng> points = naviPath.getCoordList();
		for (int i = 1; i < points.size(); i++) {
			NaviLatLng a = points.get(i - 1);
			NaviLatLng b = points.get(i);
			double d = distance(a, b);
			if (metres <= d && d > 0) {
				double f = metres / d;
				return new NaviLatLng(a.getLatitude() + f * (b.getLatitude() - a.getLatitude()),
						a.getLongitude() + f * (b.getLongitude() - a.getLongitude()));
			}
			metres -= d;
		}
		return naviPath.getEndPoint();
	}

	public void stopNavi() {
		if (step != null) {
			handler.removeCallbacks(step);
			step = null;
		}
	}

	/** Stops, forgets its listeners and route; the next getInstance makes a new engine. */
	public void destroy() {
		stopNavi();
		listeners.clear();
		naviPath = null;
		synchronized (AMapNavi.class) {
			if (instance == this) {
				instance = null;
			}
		}
	}
}
