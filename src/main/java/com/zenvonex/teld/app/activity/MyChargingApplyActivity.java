/*
 * Collects a request to have a charging pile built. The form holds the contact name and phone,
 * prefilled from the current user, a car type that is either picked on a car-choice screen or
 * typed by hand, a location picked on a map, and free-text notes. Picks come back through
 * onActivityResult, with request 200 for the car and 100 for the location, and the coordinates and
 * address parts are stored in the string fields. The submit button's callback calls submitApply,
 * which posts every field as one JSON body, and callJsonBack closes the screen when the reply
 * under flag 100 succeeds. afterTextChanged keeps each clear icon visible only while its field has
 * text.
 */
package com.zenvonex.teld.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.utils.LocationHelper;
import com.zenvonex.teld.app.widget.ButtonView;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebHelper.WebMethod;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 申请建桩class
 *
 */
public class MyChargingApplyActivity extends ActionBarActivity implements TextWatcher,View.OnClickListener {
	EditText nameEdit;
	EditText phoneEdit;
	EditText otherCarEdit;
	
	TextView carTypeText;
	TextView locationText;	
	
	EditText positionOtherEdit;
	EditText otherInfoEdit;
	
	private ButtonView submitButton;
	private RelativeLayout carLayout;
	
	
	/**
	 * Empty until a location comes back for request 100; while either value is empty, tapping the
	 * location field falls back to the device's last known position.
	 */
	String stationLat="";//代表维度和经度
	String stationLng="";
	String province="";
	String city="";
	String district="";
	String address="";
	
	/**
	 * Set once the car screen returns a non-empty otherType. From then on submitApply reads
	 * carType from otherCarEdit instead of carTypeText, and afterTextChanged also manages that
	 * field's clear icon. Nothing resets it to false.
	 */
	boolean otherCar = false;//是否手动输入其他车型

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycharging_apply);
        

		CommonUtils.setTitleBar(this,"申请建桩");
		
		carLayout = (RelativeLayout) findViewById(R.id.llCarName);
		nameEdit = (EditText) findViewById(R.id.etName);
		// The cursor stays hidden until the field is tapped; the etName and etPhone cases in
		// onClick turn it on.
		nameEdit.setCursorVisible(false);
		nameEdit.setOnClickListener(this);
		phoneEdit = (EditText) findViewById(R.id.etPhone);
		phoneEdit.setCursorVisible(false);
		phoneEdit.setOnClickListener(this);
		carTypeText = (TextView) findViewById(R.id.tvCarTypeBrand);
		carTypeText.setOnClickListener(this);
		otherCarEdit = (EditText)findViewById(R.id.etCarTypeOther);
		
		
		locationText = (TextView)findViewById(R.id.tvPositionStation);
		positionOtherEdit = (EditText)findViewById(R.id.etPositionOther);		
		otherInfoEdit = (EditText)findViewById(R.id.etOtherInfoOther);	
		
		
		
		// The watchers are added before the setText calls below, so the prefilled text already
		// triggers afterTextChanged and shows the clear icons for non-empty defaults.
		nameEdit.addTextChangedListener(this);
		phoneEdit.addTextChangedListener(this);
		
		//姓名和电话取默认登陆信息
		nameEdit.setText(AppState.currentUser.getRealname());
		// Requires AppState.currentUser to be non-null when the screen is created.
		phoneEdit.setText(AppState.currentUser.getMobile());
		
		

		submitButton=(ButtonView) findViewById(R.id.button_submit);
		submitButton.setText("提交");
		
		carTypeText.setOnClickListener(this);
		carLayout.setOnClickListener(this);
		findViewById(R.id.imageView_clear_name).setOnClickListener(this);
		findViewById(R.id.imageView_clear_phone).setOnClickListener(this);
		
		//添加提提交的点击响应
		submitButton.setOnButtonClickListener(new MyChargingApplySubmitCallback(this));
		locationText.setOnClickListener(this);
		

		skinConfig();
	}
	
    @Override
    public void configActionBar() {}
	
	@Override
	public void skinConfig() {}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.etName:
			nameEdit.setCursorVisible(true);
			break;
		case R.id.imageView_clear_name:
			nameEdit.setText("");
			break;
		case R.id.etPhone:
			phoneEdit.setCursorVisible(true);
			break;
		case R.id.imageView_clear_phone:
			phoneEdit.setText("");
			break;
		case R.id.tvCarTypeBrand://我的爱车
			//增加一个类型判断标志
			Bundle carsInfo = new Bundle();
			
			carsInfo.putString("isChargingApply", "true");
			// The result comes back to onActivityResult with request code 200.
			startNextActivityForResult(carsInfo,MyLoveCarChoiceCarsActivity.class,200);	
			break;
		case R.id.imageView_clear_car_other:	
			otherCarEdit.setText("");
			break;
		case R.id.tvPositionStation:
			Bundle locationInfo = new Bundle();
			// Before any pick, for example on the first tap, both coordinates come from
			// LocationHelper's last location; after a pick, the stored values are sent so the map
			// opens where the user left it.
			if("".equals(stationLat)||"".equals(stationLng)){
				//加入要传的参数
				locationInfo.putString("stationLat",  ""+LocationHelper.getLastLocation(this).getLatitude());
				locationInfo.putString("stationLng", ""+LocationHelper.getLastLocation(this).getLongitude());
			}else{
				locationInfo.putString("stationLat",  stationLat);
				locationInfo.putString("stationLng", stationLng);
			}		
			
			locationInfo.putString("chargingPile", "Y");
			// The previous pick goes over as province, city and district joined into one string,
			// with the detailed address in a separate string.
			locationInfo.putString("address_old_forward",  province+city+district);
			locationInfo.putString("address_old", address);
			
			// Request code 100 is matched in onActivityResult.
			startNextActivityForResult(locationInfo,CorrectMapLocActivity.class,100);		
			break;
		default:
			break;
		}

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null Intent, as when the user backs out without a result, leaves all stored state
		// unchanged; resultCode is not checked.
		if (data != null) {
			if (requestCode == 100) {
				
				stationLat=data.getExtras().getString("lat");
				stationLng=data.getExtras().getString("lng");
				
				province = data.getExtras().getString("positionProvince");
				// Only city falls back to "" when its key is missing, which submitApply's
				// empty-city check relies on; the other parts are read without a default.
				city = data.getExtras().getString("positionCity", "");
				district = data.getExtras().getString("positionDistrict");	
				address =  data.getExtras().getString("positionDesc");
				
				locationText.setText(province+city+district+address);					
			}
			
			if (requestCode == 200) {
				Bundle bundle = data.getExtras();
				String otherType = bundle.getString("otherType","");
				
				// A non-empty otherType switches the form to typing the car type by hand.
				if(!TextUtils.isEmpty(otherType)){
					otherCar = true;
					findViewById(R.id.etCarBorder).setBackgroundColor(getBaseContext().getResources().getColor(R.color.text_hint_light_grey));
					
					carTypeText.setVisibility(View.GONE);
					otherCarEdit.setVisibility(View.VISIBLE);
					// The watcher is attached only now, so the otherCar branch of afterTextChanged
					// sees changes from this field.
					otherCarEdit.addTextChangedListener(this);
					otherCarEdit.setCursorVisible(true);
					otherCarEdit.setFocusable(true);
					otherCarEdit.setFocusableInTouchMode(true);
					otherCarEdit.requestFocus();	
					
					//设置删除按钮事件
					findViewById(R.id.imageView_clear_car_other).setBackgroundResource(R.drawable.btn_delete);
					findViewById(R.id.imageView_clear_car_other).setOnClickListener(this);
					// The icon starts hidden, and afterTextChanged shows it once text is typed.
					findViewById(R.id.imageView_clear_car_other).setVisibility(View.GONE);
					otherCarEdit.setHint("请输入车型信息");
				}else{
					String car = bundle.getString("car");
					String carName = bundle.getString("carName");
					carTypeText.setText(carName+car);
				}
				
				
				
			}
		}
	}


	@Override
	public void callJsonBack(String json, int flag) {				
		switch (flag) {
		// This flag 100 marks the submit reply; it is separate from request code 100 in
		// onActivityResult.
		case 100:
			
			BaseBean baseBean = CommonUtils.parseBaseBean(json);
			if (CommonUtils.isSameText(baseBean.getState(),"1")) {
				DensityUtil.showIconToast(this, "提交成功，请等待客服联系", R.drawable.icon_hint_success);
				onBackPressed();	
			}else{
				CommonUtils.checkResponse(this, json);
			}
			break;
			
			
		default:
			break;
		}
		

	}
	
	/**
	 * 提交建桩申请
	 */
	static void submitApply(MyChargingApplyActivity activity) {
		activity.setAnimLoadingFlag(false);
		WebHelper webHelper = new WebHelper();
		webHelper.setServiceIp("https://base-api.example/api/");
		webHelper.setModule("ApplyBuildPile/PersonalPileV3");
		webHelper.setMethod(WebMethod.POST);
		webHelper.setNeedSIDFlag(1);
		// With the JSON flag set, the single WebParam built below carries the whole request body.
		webHelper.setJsonTypeFlag(true);
		List<WebParam> webParams = new ArrayList<WebParam>();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("linkManName", activity.nameEdit.getText().toString());
		params.put("linkManTel", activity.phoneEdit.getText().toString());
		if (activity.otherCar) {
			params.put("carType", activity.otherCarEdit.getText().toString());
		} else {
			params.put("carType", activity.carTypeText.getText().toString());
		}
		params.put("lat", activity.stationLat);
		params.put("lng", activity.stationLng);
		params.put("coordinateType", "gaode");
		params.put("positionProvince", activity.province);
		//没有城市时用省份代替
		if (activity.city != null && !"".equals(activity.city)) {
			params.put("positionCity", activity.city);
		} else {
			params.put("positionCity", activity.province);
		}
		params.put("positionDistrict", activity.district);
		params.put("positionDesc", activity.address);
		params.put("positionOther", activity.positionOtherEdit.getText().toString());
		params.put("otherInfo", activity.otherInfoEdit.getText().toString());
		JSONObject jsonObject = new JSONObject();
		// The map is copied into a fastjson object, then serialised as one string.
		jsonObject.putAll(params);
		webParams.add(new WebParam(jsonObject.toJSONString()));
		// The reply arrives in callJsonBack with flag 100.
		activity.connWebService(webHelper, webParams, 100);
	}
	
	//Edit文本框此处不处理无法编辑和点击移除按钮的处理
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,	int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public void afterTextChanged(Editable s) {
		// One watcher serves up to three fields and s is not used to tell them apart, so every
		// icon is recomputed on each change; INVISIBLE keeps the icon's layout space.
		if(!TextUtils.isEmpty(nameEdit.getText().toString())){
			findViewById(R.id.imageView_clear_name).setVisibility(View.VISIBLE);							
		}else{
			findViewById(R.id.imageView_clear_name).setVisibility(View.INVISIBLE);							
		}
		if(!TextUtils.isEmpty(phoneEdit.getText().toString())){
			findViewById(R.id.imageView_clear_phone).setVisibility(View.VISIBLE);								
		}else{
			findViewById(R.id.imageView_clear_phone).setVisibility(View.INVISIBLE);									
		}
		
		// Runs only after manual car entry is on, since otherCarEdit has no watcher before that.
		if(otherCar){
			if(!TextUtils.isEmpty(otherCarEdit.getText().toString())){
				findViewById(R.id.imageView_clear_car_other).setVisibility(View.VISIBLE);					
			}else{
				findViewById(R.id.imageView_clear_car_other).setVisibility(View.INVISIBLE);						
			}
		}
	}	
	

}
