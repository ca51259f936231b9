/*
 * Shows a station's recent charge records in a pull-to-refresh list. It starts from the first page
 * passed in the launching intent's extras and fetches later pages on demand. onRefresh asks for
 * page 1 and onLoadMore for pageNum + 1, both through loadPage, whose response lands in
 * callJsonBack. There the list is cleared on page 1, the returned items are appended, and the page
 * and the server's pageCount are recorded. Those two values then decide whether load-more stays
 * enabled.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.adapter.RecentChargeAdapter;
import com.zenvonex.teld.app.bean.RecentlyChargeModel;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebHelper.WebMethod;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.widget.listview.XListView;
import com.zenvonex.teld.libs.widget.listview.XListViewListener;

import java.util.List;

/**
 * 电站最近充电：电站详情带来第一页记录（recentlyChargeModels）、电站id和总页数（totaPage），
 * 往下拉再按页加载
 */
public class RecentlyChargeActivity extends ActionBarActivity implements XListViewListener {
	/** 每页条数，与电站详情加载的第一页相同 */
	private static final int PAGE_SIZE = 50;
	private XListView listView;
	private RecentChargeAdapter adapter;
	private String stationId;
	/**
	 * The page last shown; it starts at 1 because the extras already carry the first page.
	 */
	private int pageNum = 1;
	/**
	 * Total pages from the extras, replaced by the server's pageCount after each successful load;
	 * it is 0 when the extras lack it, which keeps load-more off.
	 */
	private int pageCount;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recently_charge);
		CommonUtils.setTitleBar(this, "最近充电");
		listView = (XListView) findViewById(R.id.listView);
		adapter = new RecentChargeAdapter(this);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			stationId = bundle.getString("stationId");
			pageCount = bundle.getInt("totaPage");
			List<RecentlyChargeModel> first = (List<RecentlyChargeModel>) bundle.getSerializable("recentlyChargeModels");
			if (first != null) {
				adapter.recentCharges.addAll(first);
			}
		}
		listView.setPullRefreshEnable(true);
		// With pageCount 3, pageNum 1 < 3, so load-more is on; with no extras pageCount is 0 and
		// it stays off.
		listView.setPullLoadEnable(pageNum < pageCount);
		listView.setXListViewListener(this);
		listView.setAdapter(adapter);
		skinConfig();
	}

	@Override
	public void configActionBar() {
		setAnimMagin(DensityUtil.dp2px(50f), 0, 0, 0);
	}

	@Override
	public void skinConfig() {
		switch (AppState.skinType) {
		case 1:
			listView.setRefreshAnim(R.anim.skin1_anim);
			break;
		case 2:
			listView.setRefreshAnim(R.anim.skin2_anim);
			break;
		default:
			break;
		}
	}

	/**
	 * 加载电站的一页充电记录
	 */
	private void loadPage(int page) {
		setAnimLoadingFlag(false);
		setAnimProsgressFlag(false);
		WebHelper webHelper = new WebHelper();
		webHelper.setServiceIp("https://baseapi.evcharge.example/api/");
		// The page size equals the first page's size, so page n + 1 continues right after the
		// records already shown.
		webHelper.setModule("GetChargeListBySta/StaV3?staID=" + stationId + "&itemNumPerPage=" + PAGE_SIZE
				+ "&pageNum=" + page);
		webHelper.setMethod(WebMethod.GET);
		webHelper.setNeedSIDFlag(2);
		// The page is passed as the request code and comes back as callJsonBack's second argument,
		// which is how a response knows which page it holds.
		connWebService(new WebListAsset(this, null, webHelper, page));
	}

	@Override
	public void callJsonBack(String json, int page) {
		// Both list spinners are stopped first, whatever the outcome.
		listView.stopRefresh();
		listView.stopLoadMore();
		BaseBean bean = CommonUtils.parseBaseBean(json);
		if (CommonUtils.isSameText(bean.getState(), "1")) {
			JSONObject data = JSONObject.parseObject(bean.getData());
			// A refresh replaces the list; any later page appends to it.
			if (page == 1) {
				adapter.recentCharges.clear();
			}
			adapter.recentCharges.addAll(JSONObject.parseArray(data.getString("items"), RecentlyChargeModel.class));
			// pageNum only advances on success, so after a failed load-more the next attempt asks
			// for the same page again.
			pageNum = page;
			pageCount = data.getIntValue("pageCount");
			// For example, after page 2 of pageCount 2, load-more is turned off.
			listView.setPullLoadEnable(pageNum < pageCount);
			adapter.notifyDataSetChanged();
		} else {
			CommonUtils.checkResponse(this, json);
		}
	}

	@Override
	public void requestJsonOnError(int requestCode, WebListAsset asset) {
		super.requestJsonOnError(requestCode, asset);
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public final void onRefresh() {
		loadPage(1);
	}

	@Override
	public final void onLoadMore() {
		loadPage(pageNum + 1);
	}
}
