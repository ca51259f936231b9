/*
 * Form for reserving a charging terminal for a time slot. The start defaults to one hour from now
 * and the end is always start plus the selected duration (30, 60, 90 or 120 minutes), with exactly
 * one duration option selected at any time. Tapping the start row opens a DateTimePopup;
 * onDateTimeSelected stores the picked index and onDateSelected replaces startDate and recomputes
 * the end. The submit button's callback leads to submitAppointment, which POSTs the terminal code
 * and both times as yyyyMMddHHmm with request id 100. On state "1" callJsonBack opens
 * ChargingAppointmentActivity with CLEAR_TOP and finishes; otherwise the response goes to
 * CommonUtils.checkResponse.
 */
package com.zenvonex.teld.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.widget.ButtonView;
import com.zenvonex.teld.libs.activity.TeldBaseActivity;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebHelper.WebMethod;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.widget.wheel.DateTimePopup;
import com.zenvonex.teld.libs.widget.wheel.OnDateTimeSelectedListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AppointmentChargeActivity extends ActionBarActivity implements View.OnClickListener, OnDateTimeSelectedListener {
	/**
	 * Its click handler, AppointmentChargeCallback, gets the activity; the request itself is built
	 * in submitAppointment.
	 */
	private ButtonView submitButton; 
	/** 开始时间、结束时间TextView**/
	private TextView startTimeText, halfHourOption, oneHourOption, ninetyMinOption, twoHourOption, endTimeText;
	/** 选择的开始时间、结束时间 ms值 **/
	private long startMillis, endMillis;
	/**  开始时间Date **/
	Date startDate;
	
	/**	结束时间Date **/
	Date endDate;
	
	/** 时间格式化工具 **/
	SimpleDateFormat dateFormat;
	
	/** 开始时间选择弹出控件 **/
	private DateTimePopup timePicker;
	
	/** 开始时间当前选中索引 **/
	private int pickedIndex = 0;

	//电桩号码
	String terminalCode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_appointmentcharge);
		
		CommonUtils.setTitleBar(this, "预约充电");
		

		// Display format showing the date plus hours and minutes; the request uses the separate
		// yyyyMMddHHmm format in submitAppointment.
		dateFormat = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
		
		startTimeText = (TextView) findViewById(R.id.AppointmentChargeActivity_StartTimeText);
		halfHourOption = (TextView) findViewById(R.id.AppointmentChargeActivity_HalfHourOption);
		oneHourOption = (TextView) findViewById(R.id.AppointmentChargeActivity_OneHourOption);
		ninetyMinOption = (TextView) findViewById(R.id.AppointmentChargeActivity_NinetyMinOption);
		twoHourOption = (TextView) findViewById(R.id.AppointmentChargeActivity_TwoHourOption);
		endTimeText = (TextView) findViewById(R.id.AppointmentChargeActivity_EndTimeText);

		timePicker = new DateTimePopup(this);
		timePicker.setOnDateTimeSelectedListener(this);
		
		submitButton = (ButtonView) findViewById(R.id.AppointmentChargeActivity_ApplyButton);
		submitButton.setText("提交预约申请");

		submitButton.setBlackgroundColor(getResources().getColor(R.color.blue));
		submitButton.setOnButtonClickListener(new AppointmentChargeCallback(this));
		
		this.findViewById(R.id.LinearLayout1).setOnClickListener(this);
		halfHourOption.setOnClickListener(this);
		oneHourOption.setOnClickListener(this);
		ninetyMinOption.setOnClickListener(this);
		twoHourOption.setOnClickListener(this);
		
		
		
		// Half an hour is preselected, matching the 30-minute end computed below, so one option is
		// selected from the start.
		halfHourOption.setSelected(true);
		
		startMillis = System.currentTimeMillis();

		
		// For example, opening the screen at 10:00 gives a start of 11:00 and an end of 11:30.
		startMillis += 60 * 60 * 1000;
		startDate = new Date(startMillis);
		startTimeText.setText(dateFormat.format(startDate));
		
		
		endMillis = startMillis + 30 * 60 * 1000;
		endDate = new Date(endMillis);
		endTimeText.setText(dateFormat.format(endDate));
		
		skinConfig();
		
		//获取电桩号码
		if(getIntent().getExtras() != null){
			// Without extras terminalCode stays null and is sent as a null parameter.
			terminalCode = getIntent().getExtras().getString("terminalCode");
		}
	}

	@Override
	public void configActionBar() {
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void skinConfig() {
		CommonUtils.applyTextStyle(this, halfHourOption);
		CommonUtils.applyTextStyle(this, oneHourOption);
		CommonUtils.applyTextStyle(this, ninetyMinOption);
		CommonUtils.applyTextStyle(this, twoHourOption);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.LinearLayout1:
			// The picker opens on the current start time as HH:mm and on the index it last
			// reported.
			SimpleDateFormat format = new SimpleDateFormat("HH:mm");
			timePicker.setSelectedTime(pickedIndex, format.format(startDate));
			timePicker.show(teldBaseLayout);
		    break;
		
		case R.id.AppointmentChargeActivity_HalfHourOption:
			// Tapping the option already selected changes nothing; otherwise the other three are
			// cleared, so exactly one stays selected.
			if(!halfHourOption.isSelected()){
				halfHourOption.setSelected(true);
				oneHourOption.setSelected(false);
				ninetyMinOption.setSelected(false);
				twoHourOption.setSelected(false);
				
				// The end is computed from startDate, not startMillis, so a start picked in the
				// popup is used; startMillis is only set in onCreate.
				endMillis = startDate.getTime() + 30 * 60 * 1000;
				endDate = new Date(endMillis);
				endTimeText.setText(dateFormat.format(endDate));
			}
			break;
		case R.id.AppointmentChargeActivity_OneHourOption:
			if(!oneHourOption.isSelected()){
				halfHourOption.setSelected(false);
				oneHourOption.setSelected(true);
				ninetyMinOption.setSelected(false);
				twoHourOption.setSelected(false);

				endMillis = startDate.getTime() + 60 * 60 * 1000;
				endDate = new Date(endMillis);
				endTimeText.setText(dateFormat.format(endDate));
			}
			break;
		case R.id.AppointmentChargeActivity_NinetyMinOption:
			if(!ninetyMinOption.isSelected()){
				halfHourOption.setSelected(false);
				oneHourOption.setSelected(false);
				ninetyMinOption.setSelected(true);
				twoHourOption.setSelected(false);
				
				endMillis = startDate.getTime() + 90 * 60 * 1000;
				endDate = new Date(endMillis);
				endTimeText.setText(dateFormat.format(endDate));
			}
			break;
		case R.id.AppointmentChargeActivity_TwoHourOption:
			if(!twoHourOption.isSelected()){
				halfHourOption.setSelected(false);
				oneHourOption.setSelected(false);
				ninetyMinOption.setSelected(false);
				twoHourOption.setSelected(true);
				
				// All duration products are int arithmetic; the largest, 120 * 60 * 1000 =
				// 7,200,000 ms, fits easily before being added to the long time.
				endMillis = startDate.getTime() + 120 * 60 * 1000;
				endDate = new Date(endMillis);
				endTimeText.setText(dateFormat.format(endDate));
			}
			break;
			
		default:
			break;
		}
	}
	
	@Override
	public void callJsonBack(String json, int id) {
		// The reply is parsed before the id is checked; ids other than 100 are parsed and then
		// ignored.
		BaseBean bean = CommonUtils.parseBaseBean(json);
		switch (id) {
			//提交预约申请返回值
			case 100:
				if(CommonUtils.isSameText(bean.getState(), "1")) {
					DensityUtil.showIconToast(this, "预约提交成功", R.drawable.qd_msg_success);
					Intent it = new Intent(this, ChargingAppointmentActivity.class);
					Bundle b = new Bundle();
					b.putBoolean("isAppoin", true);
					it.putExtras(b);
					it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(it);
					overridePendingTransition(R.anim.qd_base_activity_current_2_left, R.anim.qd_base_activity_left_2_current);
					finish();
				} else {
					// The raw JSON is passed on so CommonUtils.checkResponse can handle the
					// failure.
					CommonUtils.checkResponse((TeldBaseActivity) this, json);
				}
				break;
		}
	}

	@Override
	public void onDateTimeSelected(int type, String xname) {
		// Only the index is kept, and it is passed back to the picker the next time it opens;
		// xname is not used.
		pickedIndex = type;
		
	}

	@Override
	public void onDateSelected(Calendar date) {
		startDate = date.getTime();
		startTimeText.setText(dateFormat.format(startDate));
		// The end keeps the current duration: with one hour selected, a new start of 14:00 gives
		// an end of 15:00.
		if(halfHourOption.isSelected()) {
			endMillis = startDate.getTime() + 30 * 60 * 1000;
		} else if(oneHourOption.isSelected()) {
			endMillis = startDate.getTime() + 60 * 60 * 1000;
		} else if(ninetyMinOption.isSelected()) {
			endMillis = startDate.getTime() + 90 * 60 * 1000;
		} else if(twoHourOption.isSelected()) {
			endMillis = startDate.getTime() + 120 * 60 * 1000;
		}
		
		endDate = new Date(endMillis);
		endTimeText.setText(dateFormat.format(endDate));
	}

	//提交预约申请
	static void submitAppointment(AppointmentChargeActivity activity) {
		activity.setAnimProsgressFlag(true);
		activity.setAnimLoadingFlag(true);
		WebHelper helper = new WebHelper();
		helper.setServiceIp("https://baseapi.evcharge.example/api/");
		helper.setModule("PersonalReservation/BespokeV3");
		helper.setNeedSIDFlag(1);
		List<WebParam> params = new ArrayList<WebParam>();
		params.add(new WebParam("terminalCode", activity.terminalCode));
		// Times go to minute precision; a start at 11:30 gives a value ending in "1130".
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm");
		params.add(new WebParam("startTime", format.format(activity.startDate)));
		params.add(new WebParam("endTime", format.format(activity.endDate)));
		helper.setMethod(WebMethod.POST);
		// Request id 100 is the only case callJsonBack handles.
		activity.connWebService(helper, params, 100);
	}
}
