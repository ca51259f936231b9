/*
 * Lists the charging piles returned by the PersonalPileList module in a pull-to-refresh list, and
 * shows a dot on the action-bar message button when the server reports pending bills. onCreate
 * wires the buttons and the list, then loadPileList sends request 100. callJsonBack fills the
 * adapter and, when any pile has audit state code "02", calls loadBillCount, whose request 18
 * decides whether the dot shows. The two request ids are the targetId values that connWebService
 * hands back to callJsonBack, so each loader and its switch case must keep the same number.
 * Screens started for a result report back through onActivityResult, which reruns one of the two
 * requests.
 */
package com.zenvonex.teld.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.adapter.StationListAdapter;
import com.zenvonex.teld.app.bean.ChargePileOrderMessageModel;
import com.zenvonex.teld.app.bean.ChargingPileModel;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebHelper.WebMethod;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.widget.listview.XListView;
import com.zenvonex.teld.libs.widget.listview.XListViewListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyChargingPileActivity extends ActionBarActivity implements OnClickListener, XListViewListener {

	private XListView pileList;
	/**
	 * Starts empty in onCreate and is passed to the message screen as its Serializable extra; it
	 * is an ArrayList, so the cast holds.
	 */
	private List<ChargePileOrderMessageModel> orderMessages;

	/**
	 * Its stations list is replaced as a whole on each successful request 100, never appended to.
	 */
	StationListAdapter adapter;
	private Button pileTypeButton;
	private Button applyButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.my_charging_pile);
		CommonUtils.setTitleBar(this, "我的个人桩");

		orderMessages = new ArrayList<ChargePileOrderMessageModel>();
		findViewById(R.id.actionbarMessage).setOnClickListener(this);
		findViewById(R.id.records).setOnClickListener(this);
		findViewById(R.id.actionbarMessage).setBackgroundResource(R.drawable.selector_main_actionbar_msg);
		pileList = (XListView) findViewById(R.id.pileList);
		pileTypeButton = (Button) findViewById(R.id.choicePileType);
		applyButton = (Button) findViewById(R.id.applyBtn);
		pileTypeButton.setOnClickListener(this);
		applyButton.setOnClickListener(this);

		adapter = new StationListAdapter(this);
		// Only pull-to-refresh is enabled, so onLoadMore is left empty.
		pileList.setPullLoadEnable(false);
		pileList.setXListViewListener(this);
		pileList.setPullRefreshEnable(true);
		pileList.setAdapter(adapter);
		pileList.setOnItemClickListener(new PileItemClickListener(this));
		skinConfig();
		// With no extras the list loads with only the loading animation. With extras it loads with
		// both animations, and only when refreshFlag is true, so extras without that flag start no
		// request here.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.getBoolean("refreshFlag")) {
				loadPileList(true, true);
			}
		} else {
			loadPileList(true, false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only OK results that carry an Intent are handled. Code 10000 reloads the pile list when
		// refreshFlag is set, and 20000 is the message screen started from onClick, after which
		// only the bill count is refreshed.
		if (data != null && resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 10000:
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					if (bundle.getBoolean("refreshFlag")) {
						loadPileList(true, true);
					}
				}
				break;
			case 20000:
				loadBillCount();
				break;
			}
		}
	}

	@Override
	public void configActionBar() {
		setAnimMagin(DensityUtil.dip2px(50.0F), 0, 0, 0);
		setAnimLoadingFailureFlag(true);
	}

	@Override
	public void skinConfig() {

		CommonUtils.applyButtonSkin(this, pileTypeButton);
		CommonUtils.applyButtonSkin(this, applyButton);

		// Skin types 1 and 2 recolour the refresh animation; any other value keeps the list's
		// default colour.
		switch (AppState.skinType) {
		case 1:
			pileList.setRefreshAnim(R.color.orange_stroke);
			break;
		case 2:
			pileList.setRefreshAnim(R.color.navy_blue_stroke);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbarMessage: // 消息列表
			Bundle bundle2 = new Bundle();
			// Request code 20000 links this launch to the bill-count refresh in onActivityResult.
			bundle2.putSerializable("messageInfo", (Serializable) orderMessages);
			startNextActivityForResult(bundle2, ChargingPileOrderMessageActivity.class, 20000);
			break;
		case R.id.applyBtn: // 申请页面
			startNextActivity(null, MyChargingApplyActivity.class);
			break;
		case R.id.choicePileType: // 选择申请桩类型
			startNextActivity(null, ChoicePileTypeActivity.class);
			break;
		case R.id.records:
			startNextActivity(null, PersonalPileChargeRecordActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	public void callJsonBack(String json, int targetId) {

		switch (targetId) {
		case 100:

			BaseBean resultBaseBean = CommonUtils.parseBaseBean(json);
			// State "1" marks success; any other state stops the refresh header and hands the raw
			// JSON to checkResponse.
			if (CommonUtils.isSameText(resultBaseBean.getState(), "1")) {
				adapter.stations = JSONObject.parseArray(resultBaseBean.getData(), ChargingPileModel.class);
				adapter.notifyDataSetChanged();
				// Both header and footer are stopped, so whichever indicator is showing is
				// cleared.
				pileList.stopRefresh();
				pileList.stopLoadMore();
				if (adapter.stations.size() > 0) {
					// The loop breaks at the first pile with audit code "02", so at most one
					// bill-count request goes out per list load; for example, codes 01, 02, 02
					// trigger one call.
					for (int i = 0; i < adapter.stations.size(); i++) {
						if (TextUtils.equals(adapter.stations.get(i).getAuditStateCode(), "02")) {
							loadBillCount();
							break;
						}
					}
				}
			} else {
				pileList.stopRefresh();
				CommonUtils.checkResponse(this, json);
			}
			break;
		case 18:
			BaseBean bean = CommonUtils.parseBaseBean(json);
			if (CommonUtils.isSameText(bean.getState(), "1")) {
				// Starting at -1 means unparsable data hides the dot: data "3" shows it, while
				// "0", null or "abc" leave the count at or below zero and hide it.
				int count = -1;
				try {
					count = Integer.parseInt(bean.getData());
				} catch (NumberFormatException e) {
				}
				if (count > 0) {
					findViewById(R.id.actionbarDot).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.actionbarDot).setVisibility(View.GONE);
				}
			} else {
				CommonUtils.checkResponse(this, json);
			}
			break;
		}

	}

	private void loadBillCount() {
		// Runs without the loading animation and sends an empty parameter list; the reply comes
		// back as target 18.
		setAnimLoadingFlag(false);
		WebHelper webHelper = new WebHelper();
		webHelper.setServiceIp("https://baseapi.evcharge.example/api/");
		webHelper.setModule("GetBillCountForOwner/BespokeV3");
		webHelper.setMethod(WebMethod.GET);
		webHelper.setNeedSIDFlag(1);
		List<WebParam> list = new ArrayList<WebParam>();
		WebListAsset webListAsset = new WebListAsset(this, list, webHelper, 18);
		connWebService(webListAsset);
	}

	@Override
	public void requestJsonOnError(int b, WebListAsset webListAsset) {
		// After the base class handles the error, both list indicators and both animation flags
		// are reset, whichever request failed.
		super.requestJsonOnError(b, webListAsset);
		pileList.stopLoadMore();
		pileList.stopRefresh();
		setAnimProsgressFlag(false);
		setAnimLoadingFlag(false);
	}

	/**
	 * The two flags choose which animations the base class shows for this request: (true,false) on
	 * a plain first open, (true,true) when refreshFlag asks for a reload, and (false,false) from
	 * pull-to-refresh. The reply arrives as target 100.
	 */
	private void loadPileList(boolean animLoadingFlag, boolean animProgressFlag) {
		setAnimLoadingFlag(animLoadingFlag);
		setAnimProsgressFlag(animProgressFlag);
		WebHelper webHelper = new WebHelper();
		webHelper.setServiceIp("https://baseapi.evcharge.example/api/");
		webHelper.setModule("PersonalPileList/PersonalPileV3");
		webHelper.setMethod(WebMethod.GET);
		webHelper.setNeedSIDFlag(1);
		WebListAsset webListAsset = new WebListAsset(this, null, webHelper, 100);
		connWebService(webListAsset);
	}

	@Override
	public final void onRefresh() {
		// Pull-to-refresh sets no extra animations; the header is stopped later in callJsonBack or
		// requestJsonOnError.
		loadPileList(false, false);
	}

	@Override
	public final void onLoadMore() {

	}

}
