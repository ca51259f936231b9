/*
 * Shows a paged, pull-to-refresh list of charging stations for the activity ID passed in the
 * intent extras, each page requested with the device's last known location. onCreate sets up the
 * list and adapter and requests page 1. onRefresh resets pageNum to 1 before requesting, while
 * onLoadMore requests whatever pageNum currently holds. Each response comes back through
 * callJsonBack with flag 50: a first page replaces the adapter's stations, and any later page is
 * appended. On resume, station values stored in preferences under the PlantStationDetail_* keys
 * are copied onto the station with the matching ID and then removed.
 */
package com.zenvonex.teld.app.activity;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.zenvonex.teld.app.bean.StationInfoHelper;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.utils.LocationHelper;
import com.zenvonex.teld.app.widget.TeldBaseLayOut;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebHelper.WebMethod;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.PreferenceHelper;
import com.zenvonex.teld.libs.widget.listview.XListView;
import com.zenvonex.teld.libs.widget.listview.XListViewListener;

import java.util.ArrayList;
import java.util.List;

public class StationPopADActivity extends ActionBarActivity implements View.OnClickListener, XListViewListener {
	private XListView listView;
	public StationListAdapter3 adapter;
	public String stationIds;
	public String titleStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);//这一句，背景就是透明的了
		setContentView(R.layout.activity_station_ad);
		PreferenceHelper ph = new PreferenceHelper(this);
		// Removes the per-station values that onResume copies onto a station, so only values
		// written after this screen opened are applied. PlantStationDetail_Id itself is not
		// removed here.
		ph.remove("PlantStationDetail_ColFlag").remove("PlantStationDetail_State").remove("PlantStationDetail_Using").remove("PlantStationDetail_Slow").remove("PlantStationDetail_Fast").remove("PlantStationDetail_OutNetwork").commit();
		listView = (XListView) findViewById(R.id.lv_station1);
		findViewById(R.id.btnBack).setOnClickListener(this); 
		listView.setSelector(R.color.nullcolor);
		listView.setCacheColorHint(getResources().getColor(R.color.nullcolor));
		listView.setOnItemClickListener(new StationPopAdItemClickListener(this));
		adapter = new StationListAdapter3(this, 0, listView, true);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		setAnimProsgressFlag(false);
		setAnimLoadingFlag(true);

		Bundle extras = this.getIntent().getExtras();
		// stationIds is sent unchanged as the activityID parameter of every page request.
		stationIds = extras.getString("stationIds");
		titleStr = extras.getString("titleStr");

		TextView titleView = (TextView) findViewById(R.id.title_text);
		titleView.setText(titleStr);

		loadStations();
		skinConfig();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnBack:
				onBackPressed();
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		skinConfig();
		// With no stations listed yet, the method returns before touching preferences, so any
		// stored detail values stay in place for a later resume.
		if (adapter == null || adapter.stations.size() <= 0) {
			return;
		}
		PreferenceHelper ph = new PreferenceHelper(this);
		String detailStationId = ph.getString("PlantStationDetail_Id", "");
		if (TextUtils.isEmpty(detailStationId)) {
			return;
		}
		boolean colflag = ph.getBoolean("PlantStationDetail_ColFlag", false);
		// Only the first station whose ID matches is updated. Missing count keys default to "0"
		// and a missing state to an empty string.
		for (int i = 0; i < adapter.stations.size(); i++) {
			if (TextUtils.equals(adapter.stations.get(i).getId(), detailStationId)) {
				if (colflag)
					adapter.stations.get(i).setCollected("Y");
				else
					adapter.stations.get(i).setCollected("N");
				adapter.stations.get(i).setStationState(ph.getString("PlantStationDetail_State", ""));
				adapter.stations.get(i).setSlowTerminalIdleNum(ph.getString("PlantStationDetail_Slow", "0"));
				adapter.stations.get(i).setFastTerminalIdleNum(ph.getString("PlantStationDetail_Fast", "0"));
				adapter.stations.get(i).setUsingTerminalNum(ph.getString("PlantStationDetail_Using", "0"));
				adapter.stations.get(i).setOutNetworkTerminalNum(ph.getString("PlantStationDetail_OutNetwork", "0"));
				break;
			}
		}
		adapter.notifyDataSetChanged();
		// The detail values are used once and then removed, together with PlantStationDetail_Id.
		ph.remove("PlantStationDetail_Id").remove("PlantStationDetail_ColFlag").remove("PlantStationDetail_State").remove("PlantStationDetail_Using").remove("PlantStationDetail_Slow").remove("PlantStationDetail_Fast").remove("PlantStationDetail_OutNetwork").commit();
	}

	@Override
	public void configActionBar() {
		setAnimMagin(DensityUtil.dip2px(50.0F), 0, 0, 0);
		setAnimProsgressFlag(false);
		setAnimLoadingFlag(true);
		setAnimLoadingFailureFlag(true);
	}

	@Override
	public void callJsonBack(String result, int flag) {
		switch (flag) {
			// 50 is the tag that loadStations passes to WebListAsset, so only station-page
			// responses are handled here.
			case 50:
				BaseBean bb = CommonUtils.parseBaseBean(result);
				if (CommonUtils.isSameText(bb.getState(), "1")) {
					StationInfoHelper sh = JSONObject.parseObject(bb.getData(), StationInfoHelper.class);
					// If the data does not parse into a helper, the list is marked as having no
					// more data and pageNum is left unchanged.
					if (sh == null) {
						adapter.noMoreData = true;
					} else {
						List<StationInfo> tmpList = sh.getStations();
						if (null != tmpList && tmpList.size() > 0) {
							for (int k = 0; k < tmpList.size(); k++) {
								tmpList.get(k).updateTagListInfo(this);
							}
							// For example, onRefresh sets pageNum to 1, so that page replaces the
							// list and pageNum becomes 2; a load-more with pageNum 3 appends and
							// makes it 4. An empty page leaves pageNum alone, so the next
							// load-more asks for the same page again.
							if (pageNum == 1)
								adapter.stations.clear();
							adapter.stations.addAll(tmpList);
							pageNum++;
						}
						// The end of the list is taken from the server's own paging, so
						// currentPage 3 with pageCount 3 turns off further load-more.
						if (sh.getCurrentPage() >= sh.getPageCount()) {
							listView.setNoMoreDataFlag(true);
						} else {
							listView.setNoMoreDataFlag(false);
						}
					}
				} else {
					CommonUtils.checkResponse(this, result);
				}
				adapter.notifyDataSetChanged();
				break;
		}
	}

	
	@Override
	public void skinConfig() {
		this.findViewById(R.id.nav).setBackgroundResource(R.color.bgcolor_topfoot);
		switch (AppState.skinType) {
			case 1:
				listView.setRefreshAnim(R.anim.skin1_anim);
				break;
			case 2:
				listView.setRefreshAnim(R.anim.skin2_anim);
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// Hides the try-again button on the shared static emptyView before leaving. The push-up
		// transition is set after the back navigation starts.
		TeldBaseLayOut.emptyView.findViewById(R.id.bTryAgain).setVisibility(View.GONE);
		super.onBackPressed();
		overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
	}

	/**
	 * Holds the next page to request. It starts at 1, is reset by onRefresh and is advanced only
	 * after a non-empty page arrives.
	 */
	int pageNum = 1;

	private void loadStations() {
		AMapLocation aLocation = LocationHelper.getLastLocation(this);
		// The last known location is converted with gcjToBd09, and the converted longitude and
		// latitude are sent as lng and lat.
		LatLng bdLatLng = LocationHelper.gcjToBd09(aLocation.getLatitude(), aLocation.getLongitude());

		WebHelper wh = new WebHelper();
		wh.setServiceIp("https://baseapi.charging.example/api/");
		wh.setModule("GetStaByActivityID/StaV3");
		wh.setMethod(WebMethod.GET);
		wh.setNeedSIDFlag(0);
		List<WebParam> params = new ArrayList<WebParam>();
		params.add(new WebParam("activityID", stationIds));
		params.add(new WebParam("lng", bdLatLng.longitude + ""));
		params.add(new WebParam("lat", bdLatLng.latitude + ""));
		params.add(new WebParam("pageNum", pageNum + ""));
		// Pages are 20 stations long.
		params.add(new WebParam("itemNumPerPage", 20 + ""));
		params.add(new WebParam("coordinateType", "gaode"));
		connWebService(new WebListAsset(StationPopADActivity.this, params, wh, 50));
	}

	@Override
	public void requestJsonOnError(int flag, WebListAsset asset) {
		// On both error and success, the loading animation and the list's refresh and load-more
		// indicators are stopped, so the list is never left spinning.
		super.requestJsonOnError(flag, asset);
		setAnimLoadingFlag(false);
		adapter.noMoreData = true;
		listView.stopLoadMore();
		listView.stopRefresh();
	}

	@Override
	public void requestJsonOnSucceed(String responseStr, int flag) {
		super.requestJsonOnSucceed(responseStr, flag);
		setAnimLoadingFlag(false);
		adapter.noMoreData = true;
		listView.stopLoadMore();
		listView.stopRefresh();
	}

	@Override
	public final void onRefresh() {
		setAnimLoadingFlag(false);
		// Resetting to page 1 makes callJsonBack clear the current stations before adding the new
		// ones.
		pageNum = 1;
		loadStations();
	}

	@Override
	public final void onLoadMore() {
		loadStations();
	}
}
