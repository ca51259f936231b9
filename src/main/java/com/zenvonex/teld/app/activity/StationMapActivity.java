/*
 * Shows one charging station on an AMap map, plans a driving or walking route to it from the
 * user's location, and offers a popup that hands navigation to an installed external map app. The
 * station's coordinates, name and address come from the launching Intent's extras and are read in
 * initViews, which needs the map from onCreate to exist. The navigation engine is fetched and
 * registered as listener in onResume, and the start point is only set in onShow, so route requests
 * made before both have happened fail and show the failure text. Route results come back through
 * onCalculateRouteSuccess, which draws the overlay and stores the distance and time text in
 * routeDescription. getInfoWindow reads that text each time the station marker's info window is
 * rebuilt.
 */
package com.zenvonex.teld.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.InfoWindowAdapter;
import com.amap.api.maps.AMap.OnMapTouchListener;
import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.RouteOverLay;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.entity.NaviHelper;
import com.zenvonex.teld.app.callback.PopupListener;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.utils.LocationHelper;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class StationMapActivity extends ActionBarActivity implements
		OnClickListener, InfoWindowAdapter, AMapNaviListener , PopupListener {
	/**
	 * Receives onCreate, onResume, onPause and onDestroy from this activity; the map calls fail if
	 * they are skipped.
	 */
	private MapView mapView = null;
	private AMap aMap;
	View mapContainer;
	private TextView drivingTextView;
	private View drivingBackground;
	private TextView walkingTextView;
	private View walkingBackground;
	/**
	 * Marker for the user's position, added by onShow only when the first drive route request
	 * succeeds.
	 */
	Marker userMarker;
	/**
	 * Despite its name, this is the station (destination) marker; its info window carries the
	 * station text and the navigation button.
	 */
	Marker startMarker;
	/**
	 * One bitmap used for both ends of the route overlay; it is recycled in onBackPressed.
	 */
	Bitmap pointBitmap;
	String stationName;
	String stationAddress;
	LatLng destination;
	PopupWindow naviPopup;
	/**
	 * Marker that follows later location fixes in onShow; it is created once and then only moved.
	 */
	private Marker locationMarker;
	/**
	 * Distance and time text for the info window, or a failure message when planning fails.
	 */
	private String routeDescription;
	private RouteOverLay routeOverLay;

	/**
	 * Obtained again on every onResume and destroyed in onPause and onDestroy, so it may refer to
	 * a destroyed engine while paused.
	 */
	private AMapNavi naviEngine;

	/**
	 * Stays null until the first onShow, so a route request made earlier hands the engine a null
	 * start.
	 */
	private NaviLatLng startPoint = null;
	private NaviLatLng endPoint = null;
	/**
	 * Single-entry lists, rebuilt by calculateDriveRoute before each drive request.
	 */
	private ArrayList<NaviLatLng> startPoints = new ArrayList<NaviLatLng>();
	private ArrayList<NaviLatLng> endPoints = new ArrayList<NaviLatLng>();

	/**
	 * Set to true on the first onShow and never reset; it decides whether onShow plans the first
	 * route or only moves the location marker, and whether the info window shows the locating
	 * text.
	 */
	private boolean locationReady = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the window's pixel format to translucent before the content view and map are
		// created.
		this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
		setContentView(R.layout.activity_stationmap);
		mapContainer = this.findViewById(R.id.map_container);
		mapView = (MapView) findViewById(R.id.map);
		// The MapView must get onCreate with the saved state before getMap is used.
		mapView.onCreate(savedInstanceState);
		aMap = mapView.getMap();
		aMap.getUiSettings().setRotateGesturesEnabled(false);
		aMap.getUiSettings().setZoomControlsEnabled(false);
		aMap.getUiSettings().setScaleControlsEnabled(true);
		// The touch listener is installed but does nothing with the event.
		aMap.setOnMapTouchListener(new OnMapTouchListener() {
			@Override
			public void onTouch(MotionEvent event) {
			}
		});
		// 等地图初始化完成后，再设置各种参数
		new Handler().post(new MapInitRunnable(this));
	}

	/**
	 * Reads the station from the Intent extras, wires the mode buttons, the back, location and
	 * traffic buttons, places the station marker and opens its info window. It expects the map
	 * from onCreate and extras holding latD, lngD, stationAddrStr and stationNameStr.
	 */
	public final void initViews() {
		// The overlay is built once and reused; each successful route replaces its path in
		// onCalculateRouteSuccess.
		routeOverLay = new RouteOverLay(aMap, null);
		pointBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.route_end);
		routeOverLay.setStartPointBitmap(pointBitmap);
		routeOverLay.setEndPointBitmap(pointBitmap);

		// getExtras returns null when the Intent has no extras, and the next line would then
		// throw.
		Bundle extras = getIntent().getExtras();
		endPoint = new NaviLatLng(extras.getDouble("latD"),
				extras.getDouble("lngD"));
		destination = new LatLng(endPoint.getLatitude(),
				endPoint.getLongitude());
		stationAddress = extras.getString("stationAddrStr");
		stationName = extras.getString("stationNameStr");
		// Returning false keeps the map's default handling of marker clicks.
		aMap.setOnMarkerClickListener(new OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				return false;
			}
		});
		// The activity itself supplies the info window view through getInfoWindow.
		aMap.setInfoWindowAdapter(StationMapActivity.this);
		drivingTextView = (TextView) this.findViewById(R.id.tv_driving);
		drivingBackground = this.findViewById(R.id.fl_driving);
		walkingTextView = (TextView) this.findViewById(R.id.tv_walking);
		walkingBackground = this.findViewById(R.id.fl_walking);
		drivingTextView.setOnClickListener(this);
		drivingBackground.setOnClickListener(this);
		walkingTextView.setOnClickListener(this);
		walkingBackground.setOnClickListener(this);
		this.findViewById(R.id.btn_back).setOnClickListener(this);
		this.findViewById(R.id.myb_location).setOnClickListener(
				this);
		this.findViewById(R.id.btn_traffic_status).setOnClickListener(
				this);

		// The selected mode is a disabled button, so driving starts as the selected mode; later
		// code checks these enabled flags to tell which mode is active.
		drivingTextView.setEnabled(false);
		walkingTextView.setEnabled(true);
		drivingBackground.setEnabled(false);
		walkingBackground.setEnabled(true);

		// Passing true centres the camera on the station at zoom 17.
		startMarker = addStationMarker(destination, R.drawable.icon_mapmark,
				true);
		// Skin 1 and skin 2 pick different selected-text colours; any other skinType keeps the
		// layout's colours.
		switch (AppState.skinType) {
		case 1:
			drivingTextView.setTextColor(getResources().getColor(
					R.color.text_main_selector));
			walkingTextView.setTextColor(getResources().getColor(
					R.color.text_sub_selector));
			break;
		case 2:
			drivingTextView.setTextColor(getResources().getColor(
					R.color.text_main_dark_selector));
			walkingTextView.setTextColor(getResources().getColor(
					R.color.text_sub_selector));
			break;
		}
		// Hiding first makes the map call getInfoWindow again, so the view is rebuilt with the
		// current text.
		if (startMarker.isInfoWindowShown()) {
			startMarker.hideInfoWindow();
		}
		startMarker.showInfoWindow();
		skinConfig();
	}

	/**
	 * Adds a centre-anchored, non-draggable marker whose title is the station name, whatever the
	 * point is. When animCamera is true the camera jumps to the point at zoom 17 with no tilt or
	 * rotation; moveCamera does this at once, without animation.
	 */
	private Marker addStationMarker(LatLng point, int resId,
			boolean animCamera) {
		BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
				.fromResource(resId);
		MarkerOptions otMarkerOptions = new MarkerOptions();
		otMarkerOptions.position(point);
		otMarkerOptions.draggable(false);
		otMarkerOptions.anchor(0.5f, 0.5f);
		otMarkerOptions.title(stationName);
		otMarkerOptions.icon(bitmapDescriptor);
		Marker startMarker = aMap.addMarker(otMarkerOptions);

		CameraPosition cameraPosition = new CameraPosition.Builder()
				.target(point).zoom(17).bearing(0).tilt(0).build();

		if (animCamera)
			aMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

		return startMarker;
	}

	@Override
	public void onBackPressed() {

		// Recycles the bitmaps behind each marker's icons and the overlay bitmap before the
		// activity closes; the station marker's icons are recycled only here.
		if (userMarker != null) {
			for (int i = 0; i < userMarker.getIcons().size(); i++) {
				userMarker.getIcons().get(i).recycle();
			}
		}

		if (startMarker != null) {
			for (int i = 0; i < startMarker.getIcons().size(); i++) {
				startMarker.getIcons().get(i).recycle();
			}
		}

		// Only this loop is wrapped in a try, so a failure on the location marker's icons is
		// swallowed and the back press still completes.
		if (locationMarker != null) {
			try {
				for (int i = 0; i < locationMarker.getIcons().size(); i++) {
					locationMarker.getIcons().get(i).recycle();
				}
			} catch (Exception e) {
			}
		}

		// pointBitmap is shared by both ends of the route overlay, so it is recycled once.
		if (pointBitmap != null) {
			pointBitmap.recycle();
		}

		super.onBackPressed();
	}

	@Override
	public void configActionBar() {

	}

	@Override
	public void skinConfig() {
		// The title bar always gets the primary theme colour; the mode button backgrounds follow
		// skinType 1 or 2, and other values keep the layout's backgrounds.
		this.findViewById(R.id.title_container).setBackgroundResource(
				R.color.theme_primary);
		switch (AppState.skinType) {
		case 1:
			drivingBackground
					.setBackgroundResource(R.drawable.btn_left_light_selector);
			walkingBackground
					.setBackgroundResource(R.drawable.btn_right_light_selector);
			break;
		case 2:
			drivingBackground
					.setBackgroundResource(R.drawable.btn_left_dark_selector);
			walkingBackground
					.setBackgroundResource(R.drawable.btn_right_dark_selector);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Both the text and its background frame share one handler per mode, so tapping either one
		// switches the mode the same way.
		switch (v.getId()) {
		case R.id.fl_driving:
		case R.id.tv_driving:
			// Disabling the chosen mode's views marks it as selected; onResume and
			// onCalculateRouteSuccess read these flags later.
			drivingTextView.setEnabled(false);
			walkingTextView.setEnabled(true);
			drivingBackground.setEnabled(false);
			walkingBackground.setEnabled(true);
			switch (AppState.skinType) {
			case 1:
				drivingTextView.setTextColor(getResources().getColor(
						R.color.text_main_selector));
				walkingTextView.setTextColor(getResources().getColor(
						R.color.text_sub_selector));
				break;
			case 2:
				drivingTextView.setTextColor(getResources().getColor(
						R.color.text_main_dark_selector));
				walkingTextView.setTextColor(getResources().getColor(
						R.color.text_sub_selector));
				break;
			}
			// When the request starts, the camera returns to the station; when it fails,
			// calculateDriveRoute has already recentred the camera there.
			if (calculateDriveRoute()) {
				CameraPosition cameraPosition = new CameraPosition.Builder()
						.target(startMarker.getPosition()).zoom(17).bearing(0)
						.tilt(0).build();
				aMap.moveCamera(CameraUpdateFactory
						.newCameraPosition(cameraPosition));
			}
			break;
		case R.id.fl_walking:
		case R.id.tv_walking:
			drivingTextView.setEnabled(true);
			walkingTextView.setEnabled(false);
			drivingBackground.setEnabled(true);
			walkingBackground.setEnabled(false);
			switch (AppState.skinType) {
			case 1:
				drivingTextView.setTextColor(getResources().getColor(
						R.color.text_sub_selector));
				walkingTextView.setTextColor(getResources().getColor(
						R.color.text_main_selector));
				break;
			case 2:
				drivingTextView.setTextColor(getResources().getColor(
						R.color.text_sub_selector));
				walkingTextView.setTextColor(getResources().getColor(
						R.color.text_main_dark_selector));
				break;
			}
			// Walking mirrors the driving branch but goes through calculateWalkRoute, which shows
			// no toast on failure.
			if (calculateWalkRoute()) {
				CameraPosition cameraPosition = new CameraPosition.Builder()
						.target(startMarker.getPosition()).zoom(17).bearing(0)
						.tilt(0).build();
				aMap.moveCamera(CameraUpdateFactory
						.newCameraPosition(cameraPosition));
			}
			break;
		// Starts a new location request through LocationHelper, passing this activity as the
		// listener.
		case R.id.myb_location:
			LocationHelper.startLocation(this, this);
			break;
		case R.id.btn_traffic_status:
			// Flips the traffic layer, and the button's selected state mirrors the new layer
			// state.
			aMap.setTrafficEnabled(!aMap.isTrafficEnabled());
			findViewById(R.id.btn_traffic_status).setSelected(
					aMap.isTrafficEnabled());
			break;
		case R.id.btn_back:
			onBackPressed();
			break;
		}
	}

	@Override
	public final void onShow() {
		// Reads the last known location from LocationHelper. On the first call it sets the route
		// start and requests a drive route, adding the user marker only when the request starts.
		// Later calls either restart locating, when the fix is (0, 0), or move the location marker
		// and centre the camera on it.
		AMapLocation aMapLocation = LocationHelper
				.getLastLocation(StationMapActivity.this);
		final LatLng user = new LatLng(aMapLocation.getLatitude(),
				aMapLocation.getLongitude());

		// The first call only plans the route and does not move the camera to the user.
		if (!locationReady) {
			locationReady = true;
			startPoint = new NaviLatLng(user.latitude, user.longitude);
			boolean res = false;
			// If onResume has not yet supplied the engine, startPoint is still set, and the next
			// onResume plans the route because locationReady is now true.
			if (naviEngine != null) {
				res = calculateDriveRoute();
				if (res) {
					userMarker = addStationMarker(user, R.drawable.loc_marker,
							false);
				}
			}
		} else {
			AMapLocation amapLocation = LocationHelper
					.getLastLocation(StationMapActivity.this);
			// A fix of exactly (0.0, 0.0) is treated as no location, so locating starts again
			// instead of placing a marker.
			if (amapLocation.getLatitude() == 0.0
					&& amapLocation.getLongitude() == 0.0) {
				LocationHelper.startLocation(StationMapActivity.this,
						StationMapActivity.this);
			} else {
				LatLng currentPt = new LatLng(amapLocation.getLatitude(),
						amapLocation.getLongitude());
				// The location marker is created on the first usable fix; later fixes only move
				// it.
				if (locationMarker == null) {
					BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
							.fromResource(R.drawable.loc_marker);
					MarkerOptions otMarkerOptions = new MarkerOptions();
					otMarkerOptions.draggable(false);
					otMarkerOptions.icon(bitmapDescriptor);
					otMarkerOptions.anchor(0.5f, 0.5f);
					otMarkerOptions.position(currentPt);
					locationMarker = aMap.addMarker(otMarkerOptions);
				}
				// After placing the marker, the camera centres on the user at zoom 17.
				locationMarker.setPosition(currentPt);
				CameraPosition cameraPosition = new CameraPosition.Builder()
						.target(currentPt).zoom(17).bearing(0).tilt(0).build();
				aMap.moveCamera(CameraUpdateFactory
						.newCameraPosition(cameraPosition));
			}
		}
	}

	@Override
	public final void onHide() {
	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		// A new view is inflated on every call, so hiding and showing the marker's window is the
		// only way changed text reaches the screen.
		View infoWindow =  LayoutInflater.from(this).inflate(R.layout.popup_stationnav, null);
		TextView tvStationName = (TextView) infoWindow
				.findViewById(R.id.tv_station_name);
		TextView tvStationAddr = (TextView) infoWindow
				.findViewById(R.id.tv_station_addr);
		TextView tvStationNavi = (TextView) infoWindow
				.findViewById(R.id.tv_station_navi);
		tvStationName.setText(stationName);
		tvStationAddr.setText(stationAddress);
		// Until the first location arrives, the route line shows a locating message in place of
		// routeDescription.
		if (!locationReady) {
			tvStationNavi.setText("正在定位中...");
		} else {
			tvStationNavi.setText(routeDescription);
		}
		// The navigation icon in the info window opens the popup that chooses a navigation app.
		infoWindow.findViewById(R.id.iv_navi).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showNaviPopup();
			}
		});

		return infoWindow;
	}

	private boolean calculateDriveRoute() {

		// Clearing first keeps exactly one start and one end in the lists, however often the route
		// is recalculated.
		startPoints.clear();
		endPoints.clear();
		startPoints.add(startPoint);
		endPoints.add(endPoint);

		boolean res = false;
		try {
			// No waypoints and strategy 0 are passed. The boolean only says whether the request
			// started; the route itself comes back through onCalculateRouteSuccess.
			res = naviEngine.calculateDriveRoute(startPoints, endPoints, null,
					0);
		} catch (Exception e) {
		}

		// Any exception from the engine, such as one while it is still null, leaves res false and
		// falls into this failure branch.
		if (!res) {
			DensityUtil.showToast(StationMapActivity.this,
					"定位失败,请检查网络或是否允许定位", 0);
			try {
				routeOverLay.removeFromMap();
			} catch (Exception ex) {

			}
			routeDescription = "路径规划失败";
			CameraPosition cameraPosition = new CameraPosition.Builder()
					.target(startMarker.getPosition()).zoom(17).bearing(0)
					.tilt(0).build();
			aMap.moveCamera(CameraUpdateFactory
					.newCameraPosition(cameraPosition));

			// Hiding and then showing the window rebuilds it so the failure text replaces the old
			// route text.
			if (startMarker.isInfoWindowShown()) {
				startMarker.hideInfoWindow();
			}

			startMarker.showInfoWindow();
		}
		return res;
	}

	/**
	 * 计算步行路线
	 */
	private boolean calculateWalkRoute() {
		// Unlike calculateDriveRoute, this passes startPoint and endPoint directly and does not
		// touch the shared lists.
		boolean res = false;
		try {
			res = naviEngine.calculateWalkRoute(startPoint, endPoint);
		} catch (Exception e) {
		}

		// On failure the old overlay is removed, the failure text is stored and the camera
		// recentres on the station, all without a toast.
		if (!res) {
			try {
				routeOverLay.removeFromMap();
			} catch (Exception ex) {

			}
			routeDescription = "路径规划失败";
			CameraPosition cameraPosition = new CameraPosition.Builder()
					.target(startMarker.getPosition()).zoom(17).bearing(0)
					.tilt(0).build();
			aMap.moveCamera(CameraUpdateFactory
					.newCameraPosition(cameraPosition));

			if (startMarker.isInfoWindowShown()) {
				startMarker.hideInfoWindow();
			}

			startMarker.showInfoWindow();
		}
		return res;
	}

	@Override
	public void onArriveDestination() {

	}

	@Override
	public void onArrivedWayPoint(int wayNumber) {
	}

	@Override
	public void onCalculateRouteFailure(int routeId) {
	}

	@Override
	public void onCalculateRouteSuccess() {
		// The engine's current path is read; a null path leaves the overlay and text unchanged.
		AMapNaviPath naviPath = naviEngine.getNaviPath();
		if (naviPath == null) {
			return;
		}
		// 显示路线
		routeOverLay.setAMapNaviPath(naviPath);
		routeOverLay.addToMap();
		if (startMarker != null) {
			// Driving is the selected mode when its background is disabled, so the text prefix
			// follows the mode picked in onClick. CommonUtils formats getAllLength and getAllTime.
			if (!drivingBackground.isEnabled())
				routeDescription = "驾车距离"
						+ CommonUtils.formatDistance(naviPath.getAllLength())
						+ "，约"
						+ CommonUtils.formatDuration(naviPath.getAllTime());
			else
				routeDescription = "步行距离"
						+ CommonUtils.formatDistance(naviPath.getAllLength())
						+ "，约"
						+ CommonUtils.formatDuration(naviPath.getAllTime());

			// The window is rebuilt only if it is already open, so a closed window stays closed
			// but shows the new text the next time it opens.
			if (startMarker.isInfoWindowShown()) {
				startMarker.hideInfoWindow();
				startMarker.showInfoWindow();
			}
		}
	}

	@Override
	public void onEndEmulatorNavi() {

	}

	@Override
	public void onGetNavigationText(int type, String text) {

	}

	@Override
	public void onGpsOpenStatus(boolean enabled) {

	}

	@Override
	public void onInitNaviFailure() {

	}

	@Override
	public void onInitNaviSuccess() {

	}

	@Override
	public void onLocationChange(AMapNaviLocation location) {

	}

	@Override
	public void onNaviInfoUpdated(AMapNaviInfo naviInfo) {

	}

	@Override
	public void onReCalculateRouteForTrafficJam() {

	}

	@Override
	public void onReCalculateRouteForYaw() {

	}

	@Override
	public void onStartNavi(int type) {

	}

	@Override
	public void onTrafficStatusUpdate() {

	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
		try {
			// The engine is fetched again each time because onPause destroys it.
			naviEngine = AMapNavi.getInstance(getApplicationContext());
			naviEngine.addAMapNaviListener(this);
			// Once a location is known, the route is recalculated in whichever mode is currently
			// selected.
			if (locationReady) {
				if (!drivingTextView.isEnabled()) {
					calculateDriveRoute();
				} else {
					calculateWalkRoute();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// These entries are appended after the try block; calculateDriveRoute clears both lists
		// before its next request.
		startPoints.add(startPoint);
		endPoints.add(endPoint);
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			mapView.onPause();
			// mapView.onPause runs first, so if it throws, the engine is not destroyed in this
			// call.
			naviEngine.destroy();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			mapView.onDestroy();
			// Inside one try block, a failure in mapView.onDestroy skips the engine's destroy
			// call.
			naviEngine.destroy();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onNaviInfoUpdate(NaviInfo naviinfo) {
	}

	@Override
	public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {
	}

	@Override
	public void OnUpdateTrafficFacility(
			AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {
	}

	@Override
	public void showCross(AMapNaviCross aMapNaviCross) {

	}

	@Override
	public void hideCross() {

	}

	@Override
	public void showLaneInfo(AMapLaneInfo[] laneInfos,
			byte[] laneBackgroundInfo, byte[] laneRecommendedInfo) {

	}

	@Override
	public void hideLaneInfo() {

	}

	@Override
	public void onCalculateMultipleRoutesSuccess(int[] routeIds) {

	}

	@Override
	public void notifyParallelRoad(int parallelRoadType) {

	}

	@Override
	public void OnUpdateTrafficFacility(
			AMapNaviTrafficFacilityInfo[] trafficFacilityInfos) {
	}

	@Override
	public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

	}

	@Override
	public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo congestionInfo) {

	}

	/**
	 * 显示导航方式选择弹窗（语音导航及已安装的地图应用）
	 */
	private void showNaviPopup() {
		// Index 0 is a title placeholder and index 1 is the voice navigation entry, so popup row n
		// shows naviApps.get(n). Only one AMap package is added, the first one found installed, so
		// the list holds 2 to 4 entries.
		final List<NaviHelper> naviApps = new ArrayList<NaviHelper>();
		naviApps.add(new NaviHelper("title", ""));
		naviApps.add(new NaviHelper("", "语音导航"));
		// Each external app is listed only when its package is installed on the device.
		if (DensityUtil.isAppInstalled("com.baidu.BaiduMap")) {
			naviApps.add(new NaviHelper("com.baidu.BaiduMap", "百度地图"));
		}
		if (DensityUtil.isAppInstalled("com.autonavi.minimap")) {
			naviApps.add(new NaviHelper("com.autonavi.minimap", "高德地图"));
		} else if (DensityUtil.isAppInstalled("com.autonavi.xmgd.navigator")) {
			naviApps.add(new NaviHelper("com.autonavi.xmgd.navigator", "高德地图"));
		}
		final View popupView = LayoutInflater.from(this).inflate(
				R.layout.popup_navi_select, null);
		((Button) popupView.findViewById(R.id.btn_cancel))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						naviPopup.dismiss();
					}
				});
		// The row count follows the list size. For example, with both external apps installed the
		// size is 4, so rows 1 to 3 are shown, row 3 gets the bottom background and row 4 is
		// hidden.
		switch (naviApps.size()) {
		case 2:
			popupView.findViewById(R.id.ll_navi_title).setVisibility(View.VISIBLE);
			popupView.findViewById(R.id.ll_navi_item1).setVisibility(View.VISIBLE);
			popupView.findViewById(R.id.ll_navi_item2).setVisibility(View.GONE);
			popupView.findViewById(R.id.ll_navi_item3).setVisibility(View.GONE);
			popupView.findViewById(R.id.ll_navi_item4).setVisibility(View.GONE);
			popupView.findViewById(R.id.ll_navi_title).setBackgroundResource(R.drawable.popup_top_bg);
			popupView.findViewById(R.id.ll_navi_item1).setBackgroundResource(R.drawable.popup_bottom_bg);
			((TextView) popupView.findViewById(R.id.tv_navi_item1)).setText(naviApps.get(1).appValue);
			break;
		case 3:
			popupView.findViewById(R.id.ll_navi_title).setVisibility(View.VISIBLE);
			popupView.findViewById(R.id.ll_navi_item1).setVisibility(View.VISIBLE);
			popupView.findViewById(R.id.ll_navi_item2).setVisibility(View.VISIBLE);
			popupView.findViewById(R.id.ll_navi_item3).setVisibility(View.GONE);
			popupView.findViewById(R.id.ll_navi_item4).setVisibility(View.GONE);
			popupView.findViewById(R.id.ll_navi_title).setBackgroundResource(R.drawable.popup_top_bg);
			popupView.findViewById(R.id.ll_navi_item1).setBackgroundResource(R.drawable.popup_middle_bg);
			popupView.findViewById(R.id.ll_navi_item2).setBackgroundResource(R.drawable.popup_bottom_bg);
			((TextView) popupView.findViewById(R.id.tv_navi_item1)).setText(naviApps.get(1).appValue);
			((TextView) popupView.findViewById(R.id.tv_navi_item2)).setText(naviApps.get(2).appValue);
			break;
		case 4:
			popupView.findViewById(R.id.ll_navi_title).setVisibility(View.VISIBLE);
			popupView.findViewById(R.id.ll_navi_item1).setVisibility(View.VISIBLE);
			popupView.findViewById(R.id.ll_navi_item2).setVisibility(View.VISIBLE);
			popupView.findViewById(R.id.ll_navi_item3).setVisibility(View.VISIBLE);
			popupView.findViewById(R.id.ll_navi_item4).setVisibility(View.GONE);
			popupView.findViewById(R.id.ll_navi_title).setBackgroundResource(R.drawable.popup_top_bg);
			popupView.findViewById(R.id.ll_navi_item1).setBackgroundResource(R.drawable.popup_middle_bg);
			popupView.findViewById(R.id.ll_navi_item2).setBackgroundResource(R.drawable.popup_middle_bg);
			popupView.findViewById(R.id.ll_navi_item3).setBackgroundResource(R.drawable.popup_bottom_bg);
			((TextView) popupView.findViewById(R.id.tv_navi_item1)).setText(naviApps.get(1).appValue);
			((TextView) popupView.findViewById(R.id.tv_navi_item2)).setText(naviApps.get(2).appValue);
			((TextView) popupView.findViewById(R.id.tv_navi_item3)).setText(naviApps.get(3).appValue);
			break;
		case 5:
			popupView.findViewById(R.id.ll_navi_title).setVisibility(View.VISIBLE);
			popupView.findViewById(R.id.ll_navi_item1).setVisibility(View.VISIBLE);
			popupView.findViewById(R.id.ll_navi_item2).setVisibility(View.VISIBLE);
			popupView.findViewById(R.id.ll_navi_item3).setVisibility(View.VISIBLE);
			popupView.findViewById(R.id.ll_navi_item4).setVisibility(View.VISIBLE);
			popupView.findViewById(R.id.ll_navi_title).setBackgroundResource(R.drawable.popup_top_bg);
			popupView.findViewById(R.id.ll_navi_item1).setBackgroundResource(R.drawable.popup_middle_bg);
			popupView.findViewById(R.id.ll_navi_item2).setBackgroundResource(R.drawable.popup_middle_bg);
			popupView.findViewById(R.id.ll_navi_item3).setBackgroundResource(R.drawable.popup_middle_bg);
			popupView.findViewById(R.id.ll_navi_item4).setBackgroundResource(R.drawable.popup_bottom_bg);
			((TextView) popupView.findViewById(R.id.tv_navi_item1)).setText(naviApps.get(1).appValue);
			((TextView) popupView.findViewById(R.id.tv_navi_item2)).setText(naviApps.get(2).appValue);
			((TextView) popupView.findViewById(R.id.tv_navi_item3)).setText(naviApps.get(3).appValue);
			((TextView) popupView.findViewById(R.id.tv_navi_item4)).setText(naviApps.get(4).appValue);
			break;
		}
		// showAtLocation is overridden so that each time the popup is shown, its view fades in
		// through fadeView.
		naviPopup = new PopupWindow(popupView) {
			@Override
			public void showAtLocation(View parent, int gravity, int x, int y) {
				super.showAtLocation(parent, gravity, x, y);
				fadeView(popupView, 0.0f, 1.0f);
			}
		};
		naviPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
		// CommonUtils.setupPopup configures the popup window.
		CommonUtils.setupPopup(naviPopup);
		// Row 1, the voice navigation entry, only dismisses the popup.
		popupView.findViewById(R.id.ll_navi_item1).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						naviPopup.dismiss();
					}
				});
		// Rows 2 and 3 get listeners only when the list has entries for them; their handlers
		// receive this activity and the whole list.
		if (naviApps.size() > 2) {
			popupView.findViewById(R.id.ll_navi_item2).setOnClickListener(
					new NaviSecondOptionListener(this, naviApps));
			if (naviApps.size() > 3) {
				popupView.findViewById(R.id.ll_navi_item3).setOnClickListener(
						new NaviThirdOptionListener(this, naviApps));
			}
		}
		// The popup is anchored to the bottom of the map container view.
		naviPopup.showAtLocation(mapContainer, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 调用外部地图应用导航到电站
	 */
	void startMapNavi(NaviHelper helper) {
		// Builds a navigation Intent for the chosen external app and starts it, showing a toast
		// when the destination is missing or the launch throws.
		if (destination == null) {
			DensityUtil.showToast(this, "调用" + helper.appValue + "地图失败", 0);
		} else {
			String uri = "";
			AMapLocation location = LocationHelper.getLastLocation(this);
			// This branch puts the user's last location as origin and the station as destination
			// into an intent URI, with the station name URI-encoded and coordinates marked as
			// gcj02 in driving mode.
			if (TextUtils.equals(helper.appName, "com.baidu.BaiduMap")) {
				uri = "intent://map/direction?origin=latlng:" + location.getLatitude() + ","
						+ location.getLongitude() + "|name:我的位置&destination=latlng:"
						+ destination.latitude + "," + destination.longitude + "|name:"
						+ Uri.encode(stationName) + "&coord_type=gcj02&mode=driving&src="
						+ DensityUtil.getAppName(this)
						+ "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
			} else if (TextUtils.equals(helper.appName, "com.autonavi.minimap")
					|| TextUtils.equals(helper.appName, "com.autonavi.xmgd.navigator")) {
				try {
					// This URI carries only the destination; the receiving app routes from its own
					// location.
					String amapUri = "androidamap://navi?sourceApplication=ExampleApp&lat="
							+ destination.latitude + "&lon=" + destination.longitude
							+ "&dev=0&style=2";
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(amapUri));
					// The package is set to com.autonavi.minimap for both AMap package names.
					intent.setPackage("com.autonavi.minimap");
					startActivity(intent);
					return;
				} catch (Exception e) {
					DensityUtil.showToast(this, "调用" + helper.appValue + "地图失败", 0);
					e.printStackTrace();
					return;
				}
			}
			try {
				// Intent.getIntent parses the URI string into an Intent; a parse or launch failure
				// is caught and shown as a toast.
				startActivity(Intent.getIntent(uri));
			} catch (Exception e) {
				DensityUtil.showToast(this, "调用" + helper.appValue + "地图失败", 0);
				e.printStackTrace();
			}
		}
	}

	public final void fadeView(View vTarget, float fromAlpha, float toAlpha) {

		// A fade from fromAlpha to toAlpha is wrapped in an AnimationSet and started on vTarget;
		// the listener's callbacks are empty.
		AnimationSet scaleAnimationSet = new AnimationSet(true);

		AlphaAnimation fadeAnimation = new AlphaAnimation(fromAlpha, toAlpha);
		fadeAnimation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});
		// The fade lasts 800 ms.
		fadeAnimation.setDuration(800);
		scaleAnimationSet.addAnimation(fadeAnimation);

		// fillAfter keeps the view at toAlpha after the fade ends instead of snapping back.
		scaleAnimationSet.setFillAfter(true);
		vTarget.startAnimation(scaleAnimationSet);
	}
}
