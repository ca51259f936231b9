/*
 * Shows the hosting StationSearchActivity's charging stations on an AMap map, along with a
 * current-location marker and a long-press picked point whose reverse-geocoded address appears in
 * an info window. Map setup is deferred 200 ms after inflation. resetMarkers clears the map and
 * calls fitStationBounds, which posts message 0 to the handler. loadVisibleStations compares the
 * stations inside the visible region with those already shown, then starts a marker-removal thread
 * and a ClusterThread. updateClusterMarkers redraws clusters, skipping unchanged ones when
 * clusterMode is 1. The station sets, clusterMode and lastClusterThreshold carry state from one
 * pass to the next, and marker removals are queued to the handler as what=2 messages.
 */
package com.zenvonex.teld.app.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.zenvonex.teld.app.BaseFragment;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.StationSearchActivity;
import com.zenvonex.teld.app.bean.StationInfo;
import com.zenvonex.teld.app.callback.PopupListener;
import com.zenvonex.teld.app.entity.ClusterBaseInfo;
import com.zenvonex.teld.app.entity.PointDrawHelper;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.EventTracker;
import com.zenvonex.teld.app.utils.LocationHelper;
import com.zenvonex.teld.app.widget.AutofitTextView;
import com.zenvonex.teld.app.widget.CircPerView2;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Acts as its own info-window adapter, click listener, geocode listener and PopupListener, so the
 * map, the buttons and the location helper all call back into this one instance.
 */
public class StationSearchMapFragment extends BaseFragment implements
		View.OnClickListener, AMap.InfoWindowAdapter,
		GeocodeSearch.OnGeocodeSearchListener, PopupListener {
	public MapView mapView;
	public AMap aMap;
	StationSearchActivity activity;
	MarkerOptions locationMarkerOptions;
	GeocodeSearch geocodeSearch;
	/**
	 * Becomes true only after the deferred bindEvents has run.
	 */
	boolean initialized = false;
	/**
	 * Marker for the long-press picked point; getInfoWindow recognises it by comparing hash codes.
	 */
	public Marker infoMarker;
	public BitmapDescriptor locationIcon;
	TextView addressView;
	public View bottomPanel;
	private final float defaultZoom = 13.66f;
	public Marker selectedMarker;
	Marker locationMarker;
	/**
	 * Stations inside the current visible bounds, rebuilt on each loadVisibleStations call.
	 */
	private Set<StationInfo> visibleStations = new HashSet<StationInfo>();
	/**
	 * Stations last handed to clustering; emptied whenever clusterMode is -1, so the next pass
	 * treats every visible station as new.
	 */
	private Set<StationInfo> shownStations = new HashSet<StationInfo>();
	/**
	 * Scratch set holding shownStations minus visibleStations: stations whose markers must go.
	 */
	private Set<StationInfo> staleStations = new HashSet<StationInfo>();
	/**
	 * Gets the current projection appended each time fitStationBounds runs with stations.
	 */
	List<Projection> projections = new ArrayList<Projection>();
	// -1: 重新绘制全部标记; 1: 只更新有变化的标记
	int clusterMode = -1;
	/**
	 * Ring colours used by createStationView; the fast colour marks the idle segment, which counts
	 * both fast and slow idle terminals.
	 */
	private int fastColor = Color.argb(255, 0x90, 0xe6, 0x4b);
	private int usingColor = Color.argb(255, 0x63, 0xbb, 0xff);
	private int offlineColor = Color.argb(255, 0xbf, 0xbf, 0xbf);
	boolean busy = false;
	/**
	 * When non-null, resetMarkers re-adds the picked marker after clearing the map; onShow resets
	 * it to null.
	 */
	public LatLng pickedLatLng;
	public Button trafficButton;//路况按钮
	/**
	 * Text for the picked point's info window, filled in by onRegeocodeSearched.
	 */
	public String address = "";
	/**
	 * A threshold that differs from lastClusterThreshold forces a new clustering pass even when
	 * the visible stations are unchanged; the initial -1 guarantees the first pass runs.
	 */
	float clusterThreshold = 8f;
	private float lastClusterThreshold = -1f;
	/**
	 * resetMarkers acts only while this is true and clears it at once, so each request yields a
	 * single refresh.
	 */
	public boolean pendingRefresh;

	@SuppressLint("HandlerLeak")
	Handler handler = new MarkerHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_stationsearch_map, null);
		mapView = (MapView) view.findViewById(R.id.map);
		aMap = mapView.getMap();
		// The map listeners, bottomPanel and locationMarkerOptions stay null until this runs;
		// onShow, onClick and resetMarkers dereference them, so they depend on this 200 ms delay
		// having passed.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				StationSearchMapFragment.this.bindEvents(view,
						savedInstanceState);
				StationSearchMapFragment.this.initialized = true;
			}
		}, 200);
		return view;
	}

	void bindEvents(View view, Bundle savedInstanceState) {
		this.bottomPanel = view.findViewById(R.id.map_loading_panel);
		View hintView = view.findViewById(R.id.map_long_press_hint);
		// 初始化地图
		mapView.onCreate(savedInstanceState);
		aMap.setMapType(AMap.MAP_TYPE_NORMAL);
		aMap.getUiSettings().setRotateGesturesEnabled(false);
		aMap.getUiSettings().setZoomControlsEnabled(false);
		aMap.getUiSettings().setScaleControlsEnabled(true);
		// 初始化当前坐标点图标
		this.locationIcon = BitmapDescriptorFactory
				.fromResource(R.drawable.map_location_point2);
		/** 初始化当前坐标点标记层 **/
		StationSearchMapFragment.this.locationMarkerOptions = new MarkerOptions();
		StationSearchMapFragment.this.locationMarkerOptions.draggable(false);
		StationSearchMapFragment.this.locationMarkerOptions
				.icon(StationSearchMapFragment.this.locationIcon);
		StationSearchMapFragment.this.locationMarkerOptions.anchor(0.5f, 0.5f);
		// activity is assigned in onActivityCreated, which this delayed call relies on having
		// already run.
		AMapLocation location = LocationHelper.getLastLocation(activity);
		LatLng latLng = new LatLng(location.getLatitude(),
				location.getLongitude());
		StationSearchMapFragment.this.locationMarkerOptions.position(latLng);
		locationMarker = StationSearchMapFragment.this.aMap
				.addMarker(StationSearchMapFragment.this.locationMarkerOptions);
		/** 绑定地图事件 **/
		StationSearchMapFragment.this.aMap.setInfoWindowAdapter(this);
		StationSearchMapFragment.this.aMap
				.setOnMarkerClickListener(new MarkerClickListener(this));
		StationSearchMapFragment.this.aMap
				.setOnInfoWindowClickListener(new InfoWindowClickListener(this));
		StationSearchMapFragment.this.aMap
				.setOnMapTouchListener(new MapTouchListener(this));
		StationSearchMapFragment.this.aMap
				.setOnMapLongClickListener(new MapLongClickListener(this, hintView));
		StationSearchMapFragment.this.aMap
				.setOnCameraChangeListener(new CameraChangeListener(this));
		view.findViewById(R.id.stationsearch_map_location_button)
				.setOnClickListener(this);
		view.findViewById(R.id.stationsearch_map_loadmore)
				.setOnClickListener(this);
		this.trafficButton = ((Button) view
				.findViewById(R.id.stationsearch_map_traffic_button));
		StationSearchMapFragment.this.trafficButton.setOnClickListener(this);
		// Must follow the assignment of bottomPanel above, because prepareBottomPanel looks up the
		// animation view inside it.
		prepareBottomPanel();
	}

	/**
	 * Sets the loading animation of the bottom panel, started 200 ms later.
	 */
	final void prepareBottomPanel() {
		View animView = bottomPanel.findViewById(R.id.map_loading_anim);
		animView.setBackgroundResource(R.anim.buildloading);
		// The background is set first, so getBackground returns the animation list; starting it is
		// left to AnimationStartRunnable after 200 ms.
		new Handler().postDelayed(new AnimationStartRunnable(this, (AnimationDrawable) animView.getBackground()), 200);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Posted, so mapView.onResume runs after this lifecycle callback returns; onPause and
		// onDestroy follow the same pattern.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				StationSearchMapFragment.this.mapView.onResume();
			}
		});
	}

	/**
	 * With removeAll, tears down the picked marker and every map marker, then sets clusterMode to
	 * -1 so the next loadVisibleStations redraws everything. runFitStation is passed on to
	 * fitStationBounds, which runs in both cases.
	 */
	public final void resetMarkers(boolean removeAll, boolean runFitStation) {
		if (aMap != null && activity != null
				&& StationSearchMapFragment.this.pendingRefresh) {
			StationSearchMapFragment.this.pendingRefresh = false;
			if (removeAll) {
				if (infoMarker != null) {
					try {
						if (infoMarker.isInfoWindowShown()) {
							infoMarker.hideInfoWindow();
						}
						infoMarker.setVisible(false);
						infoMarker.remove();
						// Icons are recycled only after the marker has been removed from the map;
						// any exception here is swallowed so the clear below still runs.
						for (int i = 0; i < infoMarker.getIcons().size(); i++) {
							infoMarker.getIcons().get(i).recycle();
						}
						infoMarker = null;
					} catch (Exception ex) {

					}
				}
				// aMap.clear also removes the location marker; fitStationBounds adds it back.
				aMap.clear();
				this.clusterMode = -1;
				if (StationSearchMapFragment.this.pickedLatLng != null) {// 添加选中点
					// Anchored at bottom-centre (0.5, 1) so the pin's tip sits on the picked
					// coordinate.
					infoMarker = aMap
							.addMarker(new MarkerOptions().anchor(0.5f, 1)
									.position(pickedLatLng).title("")
									.draggable(false).setInfoWindowOffset(6, -3)
									.icon(BitmapDescriptorFactory
											.fromResource(R.drawable.marker_select_points_icon_md)));
					// After 100 ms the picked point's info window is opened and the loading panel
					// is hidden.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							infoMarker.showInfoWindow();
							// 隐藏底部的pannel
							if (StationSearchMapFragment.this.bottomPanel
									.getVisibility() == View.VISIBLE) {
								StationSearchMapFragment.this.bottomPanel
										.setVisibility(View.GONE);
							}
						}
					}, 100);
				}
			}

			fitStationBounds(runFitStation);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = (StationSearchActivity) getActivity();
		geocodeSearch = new GeocodeSearch(activity);
		geocodeSearch.setOnGeocodeSearchListener(this);
		// Starts at the current city; fitStationBounds later moves the camera to fit the stations.
		moveCameraToCity();
	}

	@Override
	public void onPause() {
		super.onPause();
		new Handler().post(new Runnable() {

			@Override
			public void run() {
				StationSearchMapFragment.this.mapView.onPause();
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		new Handler().post(new Runnable() {

			@Override
			public void run() {
				StationSearchMapFragment.this.mapView.onDestroy();
			}
		});

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Redraws only when stations exist, and resetMarkers still does nothing unless
		// pendingRefresh is set. The page event is tracked on every show regardless.
		if (!hidden) {
			if (activity != null
					&& activity.stationInfoHelper != null
					&& activity.stationInfoHelper.getStations() != null
					&& activity.stationInfoHelper.getStations().size() > 0) {
				new Handler().post(new Runnable() {

					@Override
					public void run() {
						StationSearchMapFragment.this.resetMarkers(true, true);
					}
				});
			}

			// 统计
			EventTracker.trackEvent(activity, getString(R.string.eventStationMapOnPage));
		}
	}

	/**
	 * 移动到当前城市
	 */
	private void moveCameraToCity() {
		// Does nothing without a map, an activity or AppState.currentCity; otherwise jumps to zoom
		// 12 with no rotation or tilt.
		if (this.aMap != null && activity != null && AppState.currentCity != null) {
				CameraPosition cameraPosition = new CameraPosition.Builder()
				        .target(new LatLng(AppState.currentCity.getCityLatD(), AppState.currentCity.getCityLngD())).zoom(12).bearing(0)
				        .tilt(0).build();
				this.aMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
		}

	}

	/**
	 * With stations present, keeps a single location marker by removing the old one before adding
	 * a new one. With forceFit, computes the stations' bounding box. Either way it then sends
	 * message 0. With no stations it falls back to moveCameraToCity.
	 */
	private void fitStationBounds(boolean forceFit) {
		double maxLat = -1;
		double minLat = -1;
		double maxLng = -1;
		double minLng = -1;
		// activity is not null-checked here; the call comes through resetMarkers, which has
		// already checked it.
		if (activity.stationInfoHelper != null
				&& activity.stationInfoHelper.getStations() != null
				&& activity.stationInfoHelper.getStations().size() > 0) {
			if (locationMarker != null) {
				locationMarker.remove();
			}
			locationMarker = aMap.addMarker(locationMarkerOptions);
			busy = false;
			projections.add(this.aMap.getProjection());
			if (forceFit) {// 适应范围
				// 取所有充电站经纬度的范围
				for (int i = 0;i < activity.stationInfoHelper.getStations().size();i++) {
					StationInfo sta = activity.stationInfoHelper.getStations().get(i);
					// The -1 starting values are always overwritten by the first station, so they
					// never reach the bounds.
					if (i == 0) {
						maxLat = sta.getLatLng().latitude;
						minLat = sta.getLatLng().latitude;
						maxLng = sta.getLatLng().longitude;
						minLng = sta.getLatLng().longitude;
					} else {
						if (sta.getLatLng().latitude > maxLat) {
							maxLat = sta.getLatLng().latitude;
						}
						if (sta.getLatLng().latitude < minLat) {
							minLat = sta.getLatLng().latitude;
						}
						if (sta.getLatLng().longitude > maxLng) {
							maxLng = sta.getLatLng().longitude;
						}
						if (sta.getLatLng().longitude < minLng) {
							minLng = sta.getLatLng().longitude;
						}
					}
				}
				int postionOnScreen = 15;// 屏幕边距
				// Example: stations at (30.1, 120.2) and (30.3, 120.0) give south-west (30.1,
				// 120.0) and north-east (30.3, 120.2), fitted with 15 px padding over 200 ms.
				LatLngBounds bounds1 = new LatLngBounds(
						new LatLng(minLat, minLng), new LatLng(
								maxLat, maxLng));
				this.aMap.animateCamera(
						CameraUpdateFactory.newLatLngBounds(bounds1,
								postionOnScreen), 200, null);
				// Sent as soon as the animation starts, not when it ends, because no completion
				// callback is passed.
				this.handler.sendEmptyMessage(0);
			} else {
				this.handler.sendEmptyMessage(0);
			}
		} else {
			moveCameraToCity();
		}
	}

	@Override
	public View getInfoContents(Marker marker) {
		// Returns null; the whole window comes from getInfoWindow.
		return null;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		View view;
		// 绑定事件
		if (infoMarker != null && infoMarker.hashCode() == marker.hashCode()) {// 选择点弹出层
			view = activity.getLayoutInflater().inflate(
					R.layout.view_station_map_select_markerinfo, null);

			addressView = (TextView) view
					.findViewById(R.id.stationsearch_map_marker_addressview);
			addressView.setText(address);
		} else {// 充电点弹出层
			view = activity.getLayoutInflater().inflate(
					R.layout.view_station_map_markerinfo, null);
			final StationInfo point = (StationInfo) marker.getObject();
			((TextView) view.findViewById(R.id.stationsearch_map_marker_name))
					.setText(point.getName());
			((RatingBar) view
					.findViewById(R.id.stationsearch_map_marker_ratingbar))
					.setRating(point.getScoreF());
			((TextView) view
					.findViewById(R.id.stationsearch_map_marker_terminals))
					.setText("总数:慢" + point.getSlowTerminalNum() + "/快"
							+ point.getFastTerminalNum());
			((AutofitTextView) view
					.findViewById(R.id.stationsearch_map_marker_distance))
					.setText(point.getDistance());
			view.findViewById(R.id.stationsearch_map_marker_viewDetail)
					.setOnClickListener(
							new StationDetailClickListener(
									StationSearchMapFragment.this, point));
			view.findViewById(R.id.stationsearch_map_marker_close)
					.setOnClickListener(
							new CloseInfoClickListener(
									StationSearchMapFragment.this));
		}
		return view;
	}

	@Override
	public final void onShow() {
		AMapLocation location = LocationHelper.getLastLocation(activity);
		if(activity.myLocationFlag){
			activity.armLatitude=location.getLatitude();
			activity.armLongitude=location.getLongitude();
		}
		LatLng curCarEnergy = new LatLng(location.getLatitude(),
				location.getLongitude());
		locationMarkerOptions.position(curCarEnergy);
		try {
			if (locationMarker != null) {
				locationMarker.remove();
			}
			locationMarker = aMap.addMarker(locationMarkerOptions);
		} catch (Exception ex) {

		}
		// Cleared here, and set to a fixed literal only in the branch below.
		StationSearchMapFragment.this.activity.armAddress = "";
        activity.refreshSortPanel(true);
		// A visible panel is treated as a search in progress, so a repeat call while it shows only
		// moves the marker.
		if (StationSearchMapFragment.this.bottomPanel.getVisibility() != View.VISIBLE) {
			StationSearchMapFragment.this.pickedLatLng = null;
			StationSearchMapFragment.this.bottomPanel
					.setVisibility(View.VISIBLE);
			StationSearchMapFragment.this.activity.armLatitude = curCarEnergy.latitude;
			StationSearchMapFragment.this.activity.armLongitude = curCarEnergy.longitude;
			StationSearchMapFragment.this.activity.keyWord = "";
			StationSearchMapFragment.this.activity.armAddress = "%(~~)%";
            activity.searchButton.setText("");
			StationSearchMapFragment.this.activity.firstPage = true;
			Vibrator vibrator = (Vibrator) activity
					.getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(400);
			StationSearchMapFragment.this.activity.proSearch(false, false,
					false, curCarEnergy.latitude, curCarEnergy.longitude);
		}
	}

	@Override
	public final void onHide() {
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.stationsearch_map_traffic_button:
			this.aMap.setTrafficEnabled(!this.aMap.isTrafficEnabled());
			this.trafficButton.setSelected(this.aMap.isTrafficEnabled());
			break;
		case R.id.stationsearch_map_location_button:
			// 统计
			EventTracker.trackEvent(activity,
					getString(R.string.eventStationMapCurButton));// 统计
			LocationHelper.startLocation(activity, this);
			break;
			case R.id.stationsearch_map_loadmore://翻页
				if (bottomPanel.getVisibility() != View.VISIBLE) {
					// Once the current page reaches the page count, only a toast appears; with no
					// stationInfoHelper the search still goes ahead.
					if(activity.stationInfoHelper!=null&&activity.stationInfoHelper.getCurrentPage()>=activity.stationInfoHelper.getPageCount()){
						DensityUtil.showToast(activity,"已显示所有充电站了",0);
						return;
					}
					bottomPanel.setVisibility(View.VISIBLE);
					activity.proSearch(false, false, false, activity.armLatitude, activity.armLongitude);
				}
				break;
		default:
			break;
		}
	}

	/**
	 * Builds the station crystal view from three ring segments: offline, in use and idle. Idle
	 * counts come from strings, and any that fail to parse count as 0; example: fast "3", slow "x"
	 * gives an idle segment of 3. Icons are chosen for types 0 to 4; any other type keeps the
	 * layout default.
	 */
	private View createStationView(StationInfo station) {
		View ret = LayoutInflater.from(this.getActivity()).inflate(
				R.layout.view_station_map_markerview, null);
		CircPerView2 stationView = (CircPerView2) ret
				.findViewById(R.id.stationsearch_map_marker_circleview);
		List<PointDrawHelper> points = new ArrayList<PointDrawHelper>();
		points.add(new PointDrawHelper(this.offlineColor, station
				.getOutNetworkTerminalNum()));
		points.add(new PointDrawHelper(this.usingColor, station
				.getUsingTerminalNum()));
		int slowSpare = 0;
		int fastSpare = 0;
		 try {
			fastSpare = Integer.parseInt(station
					.getFastTerminalIdleNum());
		} catch (Exception ex) {
		}
		try {
			slowSpare = Integer.parseInt(station
					.getSlowTerminalIdleNum());
		} catch (Exception ex) {
        	
		}
		stationView.setSlowTerNum(slowSpare);
		stationView.setFastTerNum(fastSpare);
		switch (station.getCurType()) {
		case 0:
			stationView
					.setImgResId(R.drawable.sdk_open_operation_legocoupons_markericon);
			break;
		case 1:
			stationView
					.setImgResId(R.drawable.sdk_on_building_legocoupons_markericon);
			break;
		case 2:
			stationView
					.setImgResId(R.drawable.sdk_closed_operation_legocoupons_markericon);
			break;
		case 3:
			stationView
					.setImgResId(R.drawable.sdk_station_off_operation_legocoupons_markericon);
			break;
		case 4:
			stationView
					.setImgResId(R.drawable.sdk_test_operation_legocoupons_markericon);
			break;
		default:
			break;
		}
		// 空闲桩数(快+慢)
		points.add(new PointDrawHelper(this.fastColor, (fastSpare + slowSpare)));
		stationView.setPointDrawList(points);
		return ret;
	}

	/**
	 * A cluster sits at the mean of its own point and its members. Example: own point (30, 120)
	 * with one member at (30.2, 120.4) gives (30.1, 120.2), dividing by a size of 1 plus 1. The
	 * info-window offset is given in dp and converted to px.
	 */
	private static MarkerOptions buildMarkerOptions(BitmapDescriptor descriptor,
            ClusterBaseInfo cluster) {
		MarkerOptions opt = new MarkerOptions();
	    LatLng location;
        if (cluster.getPointCityStaMapList().size() > 0) {
            // 聚合点取所有点的平均位置
            double latSum = 0;
            double lngSum = 0;
            for (int i = 0; i < cluster.getPointCityStaMapList().size(); i++) {
                ClusterBaseInfo point = cluster.getPointCityStaMapList().get(i);
                latSum += point.getLatLng().latitude;
                lngSum += point.getLatLng().longitude;
            }
            latSum += cluster.getLatLng().latitude;
            lngSum += cluster.getLatLng().longitude;
            location = new LatLng(latSum
                    / (cluster.getPointCityStaMapList().size() + 1), lngSum
                    / (cluster.getPointCityStaMapList().size() + 1));
        } else {
            location = cluster.getLatLng();
        }
		opt.position(location);
		opt.title(cluster.getTitle());
		opt.draggable(false);
		opt.icon(descriptor);
		opt.anchor(0.5f, 1f).setInfoWindowOffset(
				DensityUtil.dip2px(4f),
				DensityUtil.dip2px(11f));
		return opt;
	}

	/**
	 * clusterMode -1 clears shownStations first, forcing a full redraw. With no stations,
	 * visibleStations stays empty and the mode becomes 1.
	 */
	public final void loadVisibleStations(Projection projection) {

		if (this.clusterMode == -1) {
			this.shownStations.clear();
		}
		LatLngBounds mapBounds = projection.getVisibleRegion().latLngBounds;
		this.visibleStations.clear();
		if (activity!=null&&activity.stationInfoHelper != null&&activity.stationInfoHelper.getStations()!=null&&activity.stationInfoHelper.getStations().size() > 0) {
			
			for (int i = 0; i < activity.stationInfoHelper.getStations().size(); i++) {
				StationInfo station = activity.stationInfoHelper.getStations().get(i);
				if (mapBounds.contains(station.getLatLng())) {
					this.visibleStations.add(station);
				}
			}
		} else {
			busy = false;
			this.clusterMode = 1;
		}

		this.staleStations.clear();
		this.staleStations.addAll(this.shownStations);
		this.staleStations.removeAll(this.visibleStations);

		// An empty stale set means shownStations is a subset of visibleStations, so equal sizes
		// mean the sets are equal. Only message 1 is sent then, and no thread starts.
		if (this.lastClusterThreshold == this.clusterThreshold
				&& this.staleStations.size() == 0
				&& this.shownStations.size() == this.visibleStations.size()) {
			busy = false;
			this.clusterMode = 1;
			this.handler.sendEmptyMessage(1);
		} else {
			this.lastClusterThreshold = this.clusterThreshold;
			// After removing stale stations, shownStations is a subset of the visible ones, so
			// adding them makes it equal to visibleStations.
			this.shownStations.removeAll(this.staleStations);
			this.shownStations.addAll(this.visibleStations);
			// The threads get copies because these fields are cleared and refilled on the next
			// call while the threads may still be reading.
			final List<StationInfo> staleToProcess = new ArrayList<StationInfo>();
			Set<StationInfo> visibleToProcess = new HashSet<StationInfo>();
			staleToProcess.addAll(this.staleStations);
			new Thread() {
				@Override
				public void run() {
					StationSearchMapFragment.this.removeStaleMarkers(staleToProcess);
				}
			}.start();
			visibleToProcess.addAll(this.shownStations);
			new ClusterThread(StationSearchMapFragment.this, visibleToProcess, projection)
					.start();
		}
	}

	/**
	 * 通过handler在主线程中移除已离开可视范围的充电站标记
	 */
	void removeStaleMarkers(List<StationInfo> stations) {
		for (int i = 0; i < stations.size(); i++) {
			StationInfo station = stations.get(i);
			Marker marker = station.getMarker();
			if (marker != null && marker != null) {
				Message msg = new Message();
				msg.obj = marker;
				msg.what = 2;
				this.handler.sendMessage(msg);
			}
			station.setMarker(null);
		}
	}

	/**
	 * First retires any old marker: it closes the info window, drops selectedMarker if it is that
	 * marker, hides and removes it, and recycles its icons. A cluster with members gets type -1
	 * and a count label of members plus one, so 4 members show "5". Otherwise it gets a crystal
	 * view built from the cluster cast to StationInfo.
	 */
	private void renderCluster(ClusterBaseInfo cluster) {
		if (cluster.getMarker() != null) {
			try {
				cluster.getMarker().hideInfoWindow();
				if (this.selectedMarker != null
						&& this.selectedMarker.hashCode() == cluster.getMarker()
								.hashCode()) {
					this.selectedMarker = null;
				}
			} catch (Exception ex) {
			}
			cluster.getMarker().setVisible(false);
			cluster.getMarker().remove();
			if (cluster.getMarker().getIcons() != null) {
				for (int i = 0;i < cluster.getMarker().getIcons().size();i++) {
					try {
						cluster.getMarker().getIcons().get(i).recycle();
					} catch (Exception ex) {
					}
				}
			}
		}
		int type = cluster.getCurType();
		if (cluster.getPointCityStaMapList().size() > 0) {
			type = -1;
		}

		BitmapDescriptor icon;

		switch (type) {
		case -1:// 图标
			View mView = LayoutInflater.from(activity).inflate(
					R.layout.view_station_map_cluster_markerview, null);
			mView.findViewById(R.id.map_cluster_markerview)
					.setBackgroundResource(
							R.drawable.map_marker_shadow_md);
			((TextView) mView.findViewById(R.id.map_cluster_markerview_num))
					.setVisibility(View.VISIBLE);
			((TextView) mView.findViewById(R.id.map_cluster_markerview_num))
					.setText((cluster.getPointCityStaMapList().size() + 1)
							+ "");
			icon = BitmapDescriptorFactory.fromBitmap(DensityUtil
					.convertViewToBitmap(mView));
			break;
		default:// 水晶
			icon = BitmapDescriptorFactory.fromView(createStationView((StationInfo) cluster));
			break;
		}
		cluster.setCurMakerType(type);
		MarkerOptions opt = buildMarkerOptions(icon, cluster);
		Marker marker = aMap.addMarker(opt);
		marker.setObject(cluster);
		// Recording the type and member count lets updateClusterMarkers skip this cluster next
		// time.
		cluster.setLastPointSize(cluster.getPointCityStaMapList().size());
		cluster.setMarker(marker);

	}

	/**
	 * Clusters with the cluster flag set lose their marker through what=2 messages. In mode 1,
	 * others keep an existing marker when they are single and were not drawn as type -1, or when a
	 * non-zero member count is unchanged. Example: drawn with 3 members and still 3, it is kept;
	 * drawn as type -1 and now 0 members, it is redrawn. A failing cluster is skipped and the loop
	 * continues.
	 */
	public final void updateClusterMarkers(Set<ClusterBaseInfo> clusters) {
		Iterator<ClusterBaseInfo> iterator = clusters.iterator();
		while (iterator.hasNext()) {
			ClusterBaseInfo cluster = iterator.next();
			try {
				if (cluster.isClusterFlag()) {
					Marker marker = cluster.getMarker();
					if (marker != null) {
						Message msg = new Message();
						msg.obj = marker;
						msg.what = 2;
						this.handler.sendMessage(msg);
					}
					cluster.setMarker(null);
				} else {
					if (this.clusterMode == 1 && cluster.getMarker() != null
							&& ((cluster.getPointCityStaMapList().size() <= 0 && cluster
									.getCurMakerType() != -1)
							|| (cluster.getLastPointSize() > 0 && cluster
									.getLastPointSize() == cluster
									.getPointCityStaMapList().size()))) {
						// 已有标记无需重新绘制
					} else {
						this.renderCluster(cluster);
					}
				}
			} catch (Exception e) {
				continue;
			}
		}
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// Only result code 1000 is accepted. The address is built from city, street and number;
		// getFormatAddress serves only as a null check. The open picked window's text is updated
		// if it has been inflated.
		if (rCode == 1000) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				this.address = result.getRegeocodeAddress().getCity()
						+ result.getRegeocodeAddress().getStreetNumber()
								.getStreet()
						+ result.getRegeocodeAddress().getStreetNumber()
								.getNumber();
				if (addressView != null) {
					addressView.setText(address);
				}
			}
		}
	}

}
