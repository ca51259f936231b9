/*
 * Lets the user pick a place by searching for points of interest around their last known location
 * and listing them in a paged XListView. onCreate takes the city and centre point from
 * LocationHelper's last location and starts a search that uses the city name as its keyword.
 * onLoadMore asks for the next page only while the search box is empty. searchPois builds each
 * query from pageNum; onPoiSearched appends the matching results, advances pageNum and switches
 * between the list and the empty-results text. Input tips, when they arrive, fill tipAdapter.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.adapter.PoiSearchAdapter;
import com.zenvonex.teld.app.adapter.TipSearchAdapter;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.LocationHelper;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.widget.listview.XListView;
import com.zenvonex.teld.libs.widget.listview.XListViewListener;

import java.util.List;

public class PioSearchActivity extends ActionBarActivity implements View.OnClickListener, Inputtips.InputtipsListener, PoiSearch.OnPoiSearchListener, XListViewListener {

	XListView resultList;
	PoiSearchAdapter poiAdapter;
	TipSearchAdapter tipAdapter;
	EditText searchInput;
	String city;
	
	private PoiResult poiResult; // poi返回的结果
	private PoiSearch.Query poiQuery; // Poi查询条件类
	private LatLonPoint centerPoint; // 中心点
	private PoiSearch poiSearch;
	View clearButton;
	
	private TextView emptyView;
	/**
	 * Next page to request; while it is 0, the next onPoiSearched answer replaces the list instead
	 * of extending it.
	 */
	int pageNum=0;
	
	/**
	 * Read from the optional "goneFlag" extra; when true, the first page gets no blank leading
	 * item.
	 */
	public boolean hideFlag =false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pio_search);
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			hideFlag = bundle.getBoolean("goneFlag");
		}

		resultList = (XListView) findViewById(R.id.resultList);
		poiAdapter = new PoiSearchAdapter(this);
		tipAdapter = new TipSearchAdapter(this);
		resultList.setAdapter(poiAdapter);
		// Assumes a last location exists; its city and centre are read once and used for every
		// search on this screen.
		AMapLocation locationX = LocationHelper.getLastLocation(this);
		city = locationX.getCity();
		centerPoint = new LatLonPoint(locationX.getLatitude(), locationX.getLongitude());
		clearButton = findViewById(R.id.clearButton);
		clearButton.setOnClickListener(this);
		emptyView = (TextView) findViewById(R.id.emptyView);
		emptyView.setText("在"+locationX.getCity()+"没有搜索结果");
		// Posted before the first search, so searchInput is set before its answer is read.
		new Handler().post(new SearchSetupTask(this));
		searchPois(locationX.getCity(),locationX.getCity());
		skinConfig();
	}

	@Override
	protected void onResume() {
		super.onResume();
		skinConfig();
	}
	
	
	
	@Override
	public void configActionBar() {
		TextView titleView =(TextView) findViewById(R.id.titleView);
		titleView.setText("所在位置");
		setAnimMagin(DensityUtil.dip2px(50.0F), 0, 0, 0);
		setAnimProsgressFlag(false);
		setAnimLoadingFlag(false);
		setAnimLoadingFailureFlag(false);
		
	}

	@Override
	public void skinConfig() {
		findViewById(R.id.actionModule).setBackgroundResource(R.color.gray3);
		switch (AppState.skinType) {
		case 1:
			resultList.setRefreshAnim(R.drawable.pull_to_refresh_progressbar_trans_holo_state1);
			break;
		case 2:
			resultList.setRefreshAnim(R.drawable.pull_to_refresh_progressbar_trans_holo_state1_blue);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.viewBackLayout:
			DensityUtil.hideKeyboard(searchInput, this);
			onBackPressed();
			
			break;
		case R.id.clearButton:
			searchInput.setText("");
			break;
		}
		
	}
	

	@Override
	public final void onRefresh() {
		
	}

	@Override
	public final void onLoadMore() {
		// Paging only applies to the default city search; while text is typed, load-more does
		// nothing.
		String trim = searchInput.getText().toString().trim();
		if(TextUtils.isEmpty(trim)){
			searchPois(city,city);
		}
	}
	
	@Override
	public void onGetInputtips(List<Tip> tipsX, int code) {
		// 1000 is the success code here and in onPoiSearched; any other code leaves both lists and
		// the empty view unchanged.
		if (code == 1000) {
			tipAdapter.tips.clear();
			tipAdapter.tips.addAll(tipsX);
			if(tipAdapter.tips.size()<=0){
				emptyView.setVisibility(View.VISIBLE);
				resultList.setVisibility(View.GONE);
			}else{
				emptyView.setVisibility(View.GONE);
				resultList.setVisibility(View.VISIBLE);
				resultList.setNoMoreDataFlag(true);
				tipAdapter.notifyDataSetChanged();
			}
			
		}
	}

	protected final void searchPois(String keyword, String city) {
		poiQuery = new PoiSearch.Query(keyword, "餐饮服务|商务住宅|生活服务|公司企业",city);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域
		poiQuery.setPageSize(20);// 设置每页最多返回多少条poiitem
		poiQuery.setPageNum(pageNum);
		// Without a centre no search starts, so no callback arrives and the list's refresh
		// indicators are not stopped.
		if(centerPoint!=null){
			poiSearch = new PoiSearch(this, poiQuery);
			poiSearch.setOnPoiSearchListener(this);
			poiSearch.setBound(new PoiSearch.SearchBound(centerPoint, 2000, true));// 设置搜索区域为以centerpoint为圆心，其周围2000米范围
			poiSearch.searchPOIAsyn();// 异步搜索
		}
	}


	@Override
	public void onPoiItemSearched(PoiItem arg0, int arg1) {
		
	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		// Cleared before the result code is checked, so a failed first page also empties the list.
		if(pageNum==0){
			poiAdapter.poiItems.clear();
		}
		if (rCode == 1000) {
			if (result != null && result.getQuery() != null) {// 搜索poi的结果
				// Only the answer to the current poiQuery is used; an answer to an earlier query
				// is dropped.
				if (result.getQuery().equals(poiQuery)) {// 是否是同一条
					poiResult = result;
					List<PoiItem> poiItems = poiResult.getPois();
					if(poiItems != null && poiItems.size()>0){
						emptyView.setVisibility(View.GONE);
						resultList.setVisibility(View.VISIBLE);
						//第一页而且搜索框为空 poiItems为0
						if(TextUtils.isEmpty(searchInput.getText().toString().trim())&&poiAdapter.poiItems.size()<=0&&!hideFlag){
							// For example, an empty box and a first page of 20 POIs give 21 rows
							// (a blank PoiItem at position 0, then the 20 results), and pageNum
							// becomes 1.
							poiItems.add(0,(new PoiItem(null, null, null, null)));
						}
					    pageNum +=1;
						poiAdapter.poiItems.addAll(poiItems);
						poiAdapter.notifyDataSetChanged();
					}else{
						resultList.setNoMoreDataFlag(true);
					}
				}
			}
		}
		
		// Checked after every path, so a failure, a stale answer or an empty first page all end
		// with the empty-results text when nothing is listed.
		if(poiAdapter.poiItems.size()<=0){
			emptyView.setVisibility(View.VISIBLE);
			resultList.setVisibility(View.GONE);
		}
		// Both indicators are stopped on every answer, whether it succeeded or not.
		resultList.stopRefresh();
		resultList.stopLoadMore();
	}
	
}
