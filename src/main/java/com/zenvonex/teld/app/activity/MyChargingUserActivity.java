/*
 * Lists the users bound to one charging station and holds the request that removes one of them.
 * The station id arrives as the "stationID" extra; it is sent with every request and passed on to
 * MyChargingUserAddActivity. loadUsers runs on every onResume, so the list is fetched again after
 * returning from the add screen. A successful deleteUser reply (target 101) also triggers
 * loadUsers, and both replies land in callJsonBack keyed by target ids 100 and 101.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.alibaba.fastjson.JSONArray;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.adapter.ChargingUserListAdapter;
import com.zenvonex.teld.app.bean.ChargingPileUserModel;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebHelper.WebMethod;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.widget.TeldLockerXListView;
import com.zenvonex.teld.libs.widget.listview.XListViewListener;

import java.util.ArrayList;
import java.util.List;

public class MyChargingUserActivity extends ActionBarActivity implements OnClickListener, XListViewListener {

	/**
	 * Replaced by the parsed array on each successful load and then handed to the adapter.
	 */
	List<ChargingPileUserModel> users;
	String stationId;

	public TeldLockerXListView userList;
	private Button addButton;

	private ChargingUserListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.my_charging_user);
		CommonUtils.setTitleBar(this, "设置充电用户");
		// getExtras() must be non-null here; a launch without extras throws before the list is set
		// up.
		stationId = getIntent().getExtras().getString("stationID");

		addButton = (Button) findViewById(R.id.actionbarMessage);
		addButton.setVisibility(View.VISIBLE);
		addButton.setBackgroundResource(R.drawable.selector_navi_add);
		addButton.setOnClickListener(this);

		userList = (TeldLockerXListView) findViewById(R.id.userList);
		// The selector and cache-colour setup only affect appearance; any exception they throw is
		// swallowed so the rest of onCreate still runs.
		try {
			userList.setSelector(R.color.nullcolor);
			userList.setCacheColorHint(getResources().getColor(R.color.nullcolor));
		} catch (Exception e) {
		}
		userList.setAnimResId(R.id.animResId);
		// Both pull gestures are off, which is why onRefresh and onLoadMore are empty; the list
		// reloads only in onResume and after a successful delete.
		userList.setPullLoadEnable(false);
		userList.setPullRefreshEnable(false);
		userList.setXListViewListener(this);
		userList.setOnTeldItemClicked(new UserItemClickListener(this));

		adapter = new ChargingUserListAdapter(this);
		userList.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		skinConfig();
	}

	@Override
	public void configActionBar() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on first show and again on each return to this screen, for example after adding a
		// user.
		loadUsers();
	}

	@Override
	public void skinConfig() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbarMessage:
			Bundle bundle=new Bundle();
			bundle.putString("stationID", stationId);
			startNextActivity(bundle, MyChargingUserAddActivity.class);
			break;
		default:
			break;
		}

	}

	@Override
	public void callJsonBack(String json, int targetId) {
		// The reply is parsed once before the switch, so both targets check the same state field.
		BaseBean bean = CommonUtils.parseBaseBean(json);
		switch (targetId) {
		case 100:
			if (CommonUtils.isSameText(bean.getState(), "1")) {
				users = JSONArray.parseArray(bean.getData(), ChargingPileUserModel.class);
				adapter.setUsers(users);
				adapter.notifyDataSetChanged();
			} else {
				CommonUtils.checkResponse(this, json);
			}
			break;
		case 101:
			if (CommonUtils.isSameText(bean.getState(), "1")) {
				loadUsers();
			} else {
				CommonUtils.checkResponse(this, json);
			}
			break;
		}
	}

	private void loadUsers() {
		setAnimLoadingFlag(false);
		WebHelper webHelper = new WebHelper();
		webHelper.setServiceIp("https://baseapi.evcharge.example/api/");
		webHelper.setModule("PersonalPileV3/BindPlieUserList");
		webHelper.setMethod(WebMethod.GET);
		webHelper.setNeedSIDFlag(1);
		List<WebParam> list=new ArrayList<WebParam>();
		list.add(new WebParam("stationID", stationId));
		// The same parameter list is given both to the helper and to the asset.
		webHelper.setWebList(list);
		WebListAsset webListAsset = new WebListAsset(this, list, webHelper, 100);
		connWebService(webListAsset);
	}

	/**
	 * Sends a DELETE for one customer at this station; a state "1" reply reloads the list through
	 * loadUsers.
	 */
	void deleteUser(String customerId) {
		setAnimLoadingFlag(false);
		WebHelper webHelper = new WebHelper();
		webHelper.setServiceIp("https://baseapi.evcharge.example/api/");
		webHelper.setModule("PersonalPileV3/DelPlieUser");
		webHelper.setMethod(WebMethod.DELETE);
		webHelper.setNeedSIDFlag(1);
		List<WebParam> list = new ArrayList<WebParam>();
		list.add(new WebParam("stationID", stationId));
		list.add(new WebParam("customerID", customerId));
		webHelper.setWebList(list);
		WebListAsset webListAsset = new WebListAsset(this, null, webHelper, 101);
		connWebService(webListAsset);
	}

	@Override
	public final void onRefresh() {
		

	}

	@Override
	public final void onLoadMore() {
		

	}
}
