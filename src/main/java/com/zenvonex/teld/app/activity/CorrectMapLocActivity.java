/*
 * Lets the user pick a place by moving a map whose camera starts on the passed coordinates, then
 * fills in the region and street from reverse geocoding. onCreate reads the extras, sets the texts
 * and the confirm listener, and the lifecycle methods forward onResume, onPause and onDestroy to
 * the MapView in step with the activity. Package-private fields such as geocodeSearch,
 * regeocodeResult and stationMarker are open to the camera and confirm listeners installed here.
 * onRegeocodeSearched stores each successful result and updates the region text.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.widget.ButtonView;
import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;

/**
 * 地图选点/纠正位置：地图中心即所选位置，移动地图后反查省市区。
 * chargingPile为Y时(个人桩建桩、绑定)把位置返回上一页，否则为电站位置纠错。
 */
public class CorrectMapLocActivity extends ActionBarActivity implements GeocodeSearch.OnGeocodeSearchListener {

	private MapView mapView;
	Marker stationMarker;
	/** 地图停止移动的次数，到1为止 */
	int addressSource = 0;
	TextView latitudeView;
	TextView longitudeView;
	private TextView regionView;
	GeocodeSearch geocodeSearch;
	RegeocodeResult regeocodeResult;
	boolean chargingPileFlag;
	double stationLat;
	double stationLng;
	ButtonView confirmButton;
	EditText addressEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_correct_map_loc);
		Bundle bundle = getIntent().getExtras();
		// getExtras() is used without a null check, so the screen needs extras to start. Only the
		// exact value "Y" selects pile mode.
		chargingPileFlag = "Y".equals(bundle.getString("chargingPile"));
		CommonUtils.setTitleBar(this, chargingPileFlag ? "选择位置" : "纠正位置");
		// Coordinates arrive as strings, with "0" as the default; a non-numeric value makes
		// parseDouble throw NumberFormatException.
		stationLat = Double.parseDouble(bundle.getString("stationLat", "0"));
		stationLng = Double.parseDouble(bundle.getString("stationLng", "0"));

		latitudeView = (TextView) findViewById(R.id.correct_map_lat_text);
		longitudeView = (TextView) findViewById(R.id.correct_map_lng_text);
		regionView = (TextView) findViewById(R.id.correct_map_region_text);
		addressEdit = (EditText) findViewById(R.id.correct_map_address_edit);
		regionView.setText(bundle.getString("address_old_forward", ""));
		// address_old is used first, then stationName, then empty text.
		addressEdit.setText(bundle.getString("address_old", bundle.getString("stationName", "")));
		confirmButton = (ButtonView) findViewById(R.id.correct_map_confirm_button);
		confirmButton.setText(chargingPileFlag ? "确定" : "提交纠错");
		confirmButton.setOnButtonClickListener(new CorrectMapLocConfirmListener(this));
		if (!chargingPileFlag) {
			// 位置未移动前不能提交
			confirmButton.setNoClickButton2(true);
		}

		geocodeSearch = new GeocodeSearch(this);
		geocodeSearch.setOnGeocodeSearchListener(this);
		mapView = (MapView) findViewById(R.id.correct_map_view);
		// The MapView needs the saved state in onCreate before getMap is called.
		mapView.onCreate(savedInstanceState);
		AMap map = mapView.getMap();
		LatLng position = new LatLng(stationLat, stationLng);
		stationMarker = map.addMarker(new MarkerOptions().position(position));
		map.setOnCameraChangeListener(new CorrectMapCameraListener(this));
		// moveCamera jumps without animation to zoom 17, with no tilt and no bearing.
		map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(position, 17, 0, 0)));
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onDestroy() {
		// The MapView is destroyed before super.onDestroy runs.
		mapView.onDestroy();
		super.onDestroy();
	}

	@Override
	public void configActionBar() {
	}

	@Override
	public void skinConfig() {
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// Any result code other than 1000, or a null result, leaves the views and regeocodeResult
		// unchanged.
		if (rCode != 1000 || result == null) {
			return;
		}
		regeocodeResult = result;
		RegeocodeAddress address = result.getRegeocodeAddress();
		// Province, city and district are joined with no separator.
		regionView.setText(address.getProvince() + address.getCity() + address.getDistrict());
		// 位置详情为空时填入反查到的街道门牌
		if (TextUtils.isEmpty(addressEdit.getText().toString()) && address.getStreetNumber() != null) {
			addressEdit.setText(address.getStreetNumber().getStreet() + address.getStreetNumber().getNumber());
		}
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
	}

	/**
	 * 电站位置纠错提交后的提示，确认后关闭页面
	 */
	final void showLocationHint() {
		final ConfirmDialog dialog = new ConfirmDialog(this);
		// A single button: confirm dismisses the dialog and closes the screen, while cancel only
		// dismisses it.
		dialog.setSingleButton(true);
		dialog.setLockedButtonText("知道了");
		dialog.setMessage("感谢您的纠错，我们会尽快核实电站位置");
		dialog.setCallback(new DialogCallback() {
			@Override
			public void onConfirm() {
				dialog.dismiss();
				finish();
			}

			@Override
			public void onCancel() {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
