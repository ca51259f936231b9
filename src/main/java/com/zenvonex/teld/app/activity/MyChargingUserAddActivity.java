/*
 * Looks up one user by mobile number for a station and, after a confirmation dialog, grants that
 * user access to the station's pile. searchUser sends request 100 with the typed number and
 * stationId, and callJsonBack stores the single parsed user in user and shares it with the
 * adapter. Tapping the result row builds a dialog that reads user, and its confirm button calls
 * addUser. That POST (request 101) shows a toast and closes the screen on success. stationId comes
 * from the "stationID" extra, so the activity must be launched with extras.
 */
package com.zenvonex.teld.app.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.adapter.SingleUserAdapter;
import com.zenvonex.teld.app.bean.ChargingPileUserModel;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebHelper.WebMethod;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyChargingUserAddActivity extends ActionBarActivity implements OnClickListener {


	EditText phoneInput;
	ImageView clearButton;
	private TextView searchButton;

	private ListView resultList;
	private SingleUserAdapter resultAdapter;
	
	/**
	 * Set only by a successful search reply; the item-click dialog reads its user name and
	 * customer id.
	 */
	ChargingPileUserModel user;
	/**
	 * Kept in step with the input by the TextWatcher, but the requests read phoneInput directly.
	 */
	String phone = "";
	String stationId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.user_add);
		findViewById(R.id.back).setOnClickListener(this);
		stationId=getIntent().getExtras().getString("stationID");
		phoneInput = (EditText) findViewById(R.id.phone);
		clearButton = (ImageView) findViewById(R.id.clearPhoneBtn);
		searchButton = (TextView) findViewById(R.id.search);
		resultList= (ListView) findViewById(R.id.resultList);
		
		searchButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		phoneInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				phone = s.toString();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// The keyboard action searches at once, without the empty and format checks that the
		// search button applies. Returning false lets the editor carry out its default handling of
		// the action.
		phoneInput.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				searchUser();
				return false;
			}
		});
		
		resultAdapter=new SingleUserAdapter(this);
		resultList.setAdapter(resultAdapter);
		resultList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				
				AlertDialog.Builder bb=new AlertDialog.Builder(MyChargingUserAddActivity.this);
				bb.setMessage("确认添加用户"+user.getUserName()+"电桩权限?");
				// The button registered through setNegativeButton carries the add action, while
				// the one registered through setPositiveButton only closes the dialog.
				bb.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						addUser(user.getCustomerID());
					}
				});
				bb.setPositiveButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				});
				AlertDialog dd=bb.create();
				dd.show();
			}
		});
		skinConfig();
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
		case R.id.back:
			onBackPressed();
			break;
		case R.id.clearPhoneBtn: {
			phoneInput.setText("");
		}
			break;
		case R.id.search: {
			// Empty input and numbers that fail isMobileNumber stop here with a toast; break
			// leaves the switch before searchUser runs.
			if (TextUtils.isEmpty(phoneInput.getText().toString())) {
				DensityUtil.showToast(this, "手机号不能为空", 0);
				break;
			}

			if (!DensityUtil.isMobileNumber(phoneInput.getText().toString())) {
				DensityUtil.showToast(this, "手机号格式有误", 0);
				break;
			}
			
			searchUser();
			
		}
			break;
		}
		
	}
	
	@Override
	public void callJsonBack(String json, int targetId) {
		BaseBean bean = CommonUtils.parseBaseBean(json);
		switch (targetId) {
		case 100:
			if (CommonUtils.isSameText(bean.getState(), "1")) {
				// One user object is parsed, and it replaces the previous result both in this
				// field and in the adapter.
				user=JSONObject.parseObject(bean.getData(), ChargingPileUserModel.class);
				resultAdapter.user=user;
				resultAdapter.notifyDataSetChanged();
			} else {
				CommonUtils.checkResponse(this, json);
			}
			break;
		case 101:
			if (CommonUtils.isSameText(bean.getState(), "1")) {
				DensityUtil.showToast(this, "添加成功", 0);
				// Closing the screen returns to the caller; when that caller is
				// MyChargingUserActivity, its onResume reloads the bound users.
				onBackPressed();
			} else {
				CommonUtils.checkResponse(this, json);
			}
			break;
		}
	}

	final void searchUser(){
		setAnimLoadingFlag(false);
		WebHelper webHelper = new WebHelper();
		webHelper.setServiceIp("https://baseapi.evcharge.example/api/");
		webHelper.setModule("PersonalPileV3/PlieUserInfo");
		webHelper.setMethod(WebMethod.GET);
		webHelper.setNeedSIDFlag(1);
		List<WebParam> list = new ArrayList<WebParam>();
		// The number is read from the field when the request is sent, not from the phone field.
		list.add(new WebParam("mobile", phoneInput.getText().toString()));
		list.add(new WebParam("stationID", stationId));
		WebListAsset webListAsset = new WebListAsset(this, list, webHelper, 100);
		connWebService(webListAsset); 
	}

	void addUser(String customerId) {
		setAnimLoadingFlag(false);
		WebHelper webHelper = new WebHelper();
		webHelper.setServiceIp("https://baseapi.evcharge.example/api/");
		webHelper.setModule("PersonalPileV3/AddPlieUser");
		webHelper.setMethod(WebMethod.POST);
		webHelper.setNeedSIDFlag(1);
		// The JSON type flag goes with the single-argument WebParam below, which carries the whole
		// serialized body instead of name/value pairs.
		webHelper.setJsonTypeFlag(true);
		List<WebParam> list = new ArrayList<WebParam>();
		// the request body is a JSON object with the customer and station ids
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("customerID", customerId);
		map.put("stationID", stationId);
		JSONObject object = new JSONObject();
		// For example, customerId c1 and stationId s1 give {"customerID":"c1","stationID":"s1"},
		// with key order following the map.
		object.putAll(map);
		list.add(new WebParam(object.toJSONString()));
		WebListAsset webListAsset = new WebListAsset(this, list, webHelper, 101);
		connWebService(webListAsset);
	}
}
