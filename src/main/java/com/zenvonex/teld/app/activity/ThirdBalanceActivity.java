/*
 * Shows third-party account balances in a list that supports pull-to-refresh but not load-more.
 * loadBalances sends a GET with session flag 1 and tag 101. callJsonBack parses the data array
 * into models, hands it to the adapter and attaches the adapter to the list. The first load shows
 * the loading animation, and a pull-to-refresh reloads without it.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.adapter.ThirdBalanceAdapter;
import com.zenvonex.teld.app.bean.ThirdBalanceModel;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebHelper.WebMethod;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.widget.listview.XListView;
import com.zenvonex.teld.libs.widget.listview.XListViewListener;

import java.util.List;

public class ThirdBalanceActivity extends ActionBarActivity implements View.OnClickListener, XListViewListener {

	private XListView listView;

	private ThirdBalanceAdapter adapter;
	private List<ThirdBalanceModel> models;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_third_balance);
		CommonUtils.setTitleBar(this, "第三方账户");
		listView = (XListView) this.findViewById(R.id.lv_balance);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);

		switch (AppState.skinType) {
			case 1:
				listView.setRefreshAnim(R.anim.skin1_anim);
				break;
			case 2:
				listView.setRefreshAnim(R.anim.skin2_anim);
				break;
		}
		// The adapter is attached to the list only when a successful response arrives, so the list
		// shows no adapter before then.
		adapter = new ThirdBalanceAdapter(this);
		loadBalances(true);
	}

	@Override
	public void callJsonBack(String result, int flag) {
		switch (flag) {
			case 101:
				BaseBean bb = CommonUtils.parseBaseBean(result);
				if (CommonUtils.isSameText(bb.getState(), "1")) {
					// Each successful response replaces the whole list of models.
					models = JSONObject.parseArray(bb.getData(), ThirdBalanceModel.class);
					adapter.setBalances(models);
					listView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					listView.stopRefresh();
				} else {
					// On a server-side failure the errmsg text is shown as a toast, and the
					// refresh indicator is still stopped.
					DensityUtil.showToast(this, bb.getErrmsg(), Toast.LENGTH_SHORT);
					listView.stopRefresh();
				}
				break;
		}
	}

	@Override
	public void configActionBar() {
	}

	@Override
	public void skinConfig() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnBack:
				onBackPressed();
				break;
		}
	}

	private void loadBalances(boolean visible) {
		setAnimProsgressFlag(true);
		setAnimLoadingFlag(visible);
		WebHelper wh = new WebHelper();
		wh.setServiceIp("https://baseapi.charging.example/api/");
		wh.setModule("GetThirdBalanceAccountList/AccountV2");
		wh.setNeedSIDFlag(1);
		wh.setMethod(WebMethod.GET);
		// No query parameters are sent.
		this.connWebService(wh, null, 101);
	}

	@Override
	public final void onRefresh() {
		loadBalances(false);
	}

	@Override
	public final void onLoadMore() {
	}
}
