/*
 * Lists the stations the user recently charged at. onCreate sets up a pull-to-refresh list with
 * load-more turned off and starts the first request; onRefresh repeats it. The request sends the
 * last known location, and callJsonBack, for flag 0, replaces the adapter's stations with the
 * parsed answer after each station updates its tag info. Both the success and the error hook mark
 * the adapter as having no more data and stop the refresh indicator.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.adapter.StationListAdapter3;
import com.zenvonex.teld.app.bean.StationInfo;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.utils.LocationHelper;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebHelper.WebMethod;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.widget.listview.XListView;
import com.zenvonex.teld.libs.widget.listview.XListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近充电：当前用户最近充过电的电站，按最近一次充电排序，点开进入电站详情
 */
public class RecentStationActivity extends ActionBarActivity implements View.OnClickListener, XListViewListener {
	private XListView listView;
	public StationListAdapter3 stationAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_station_ad);
		listView = (XListView) findViewById(R.id.lv_station1);
		findViewById(R.id.btnBack).setOnClickListener(this);
		// Type 1 gives the empty list its "not charged yet" text.
		stationAdapter = new StationListAdapter3(this, 1, listView, false);
		listView.setAdapter(stationAdapter);
		listView.setOnItemClickListener(new RecentStationItemClickListener(this));
		// No page parameter is sent, so only pull-to-refresh is enabled and onLoadMore does
		// nothing.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		((TextView) findViewById(R.id.title_text)).setText("最近充电");
		// The first load shows the loading animation rather than the progress one; onRefresh turns
		// the loading animation off for later loads.
		setAnimProsgressFlag(false);
		setAnimLoadingFlag(true);
		loadStations();
		skinConfig();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnBack) {
			onBackPressed();
		}
	}

	@Override
	public void configActionBar() {
		setAnimMagin(DensityUtil.dip2px(50.0F), 0, 0, 0);
		setAnimLoadingFlag(true);
		setAnimLoadingFailureFlag(true);
	}

	@Override
	public void skinConfig() {
		findViewById(R.id.nav).setBackgroundResource(R.color.bgcolor_topfoot);
		// Skin types 1 and 2 swap the refresh animation; any other value keeps the list's default.
		switch (AppState.skinType) {
			case 1:
				listView.setRefreshAnim(R.anim.skin1_anim);
				break;
			case 2:
				listView.setRefreshAnim(R.anim.skin2_anim);
				break;
		}
	}

	/**
	 * Sends the last known location, converted like the other station lists, so the stations come
	 * back with their distances.
	 */
	private void loadStations() {
		AMapLocation location = LocationHelper.getLastLocation(this);
		// The converted coordinates, not the raw location, are what go out as Lat and Lng.
		LatLng ll = LocationHelper.gcjToBd09(location.getLatitude(), location.getLongitude());
		WebHelper wh = new WebHelper();
		wh.setServiceIp("https://baseapi.evcharge.example/api/");
		wh.setModule("GetRecentChargeSta/UserStaV2");
		wh.setMethod(WebMethod.GET);
		wh.setNeedSIDFlag(1);
		List<WebParam> params = new ArrayList<WebParam>();
		params.add(new WebParam("Lat", String.valueOf(ll.latitude)));
		params.add(new WebParam("Lng", String.valueOf(ll.longitude)));
		// Request flag 0 is the only flag callJsonBack handles; answers with other flags are
		// ignored there.
		connWebService(new WebListAsset(this, params, wh, 0));
	}

	@Override
	public void callJsonBack(String result, int flag) {
		if (flag != 0) {
			return;
		}
		BaseBean bb = CommonUtils.parseBaseBean(result);
		if (CommonUtils.isSameText(bb.getState(), "1")) {
			List<StationInfo> list = JSONObject.parseArray(bb.getData(), StationInfo.class);
			// Cleared only after a successful state, so a failed answer keeps the rows already
			// shown; a null parse result leaves the list empty.
			stationAdapter.stations.clear();
			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					// Each station's tag info is filled in before the rows reach the adapter.
					list.get(i).updateTagListInfo(this);
				}
				stationAdapter.stations.addAll(list);
			}
		} else {
			CommonUtils.checkResponse(this, result);
		}
		// Runs on both branches, so the view shows either the replaced list or the unchanged one.
		stationAdapter.notifyDataSetChanged();
	}

	@Override
	public void requestJsonOnError(int flag, WebListAsset asset) {
		// Base handling runs first; then the list is marked complete and the refresh indicator is
		// stopped, so a failed pull does not keep spinning.
		super.requestJsonOnError(flag, asset);
		stationAdapter.noMoreData = true;
		listView.stopRefresh();
	}

	@Override
	public void requestJsonOnSucceed(String responseStr, int flag) {
		// Set before the answer is handled, so an empty answer shows the placeholder row.
		stationAdapter.noMoreData = true;
		super.requestJsonOnSucceed(responseStr, flag);
		listView.stopRefresh();
	}

	@Override
	public final void onRefresh() {
		// A pull refresh skips the full-screen loading animation and just sends the same request
		// again.
		setAnimLoadingFlag(false);
		loadStations();
	}

	@Override
	public final void onLoadMore() {
	}
}
