/*
 * Lets the user pick one of three charging ways (0, 1 or 2) and returns the choice to the caller.
 * The starting way and the isEconomics flag come from the launching intent's extras. The two
 * charging_way_two layouts are shown only when isEconomics is true. Tapping a row that differs
 * from the current way moves the check mark and sets RESULT_OK with the new chargingWay. Every tap
 * on one of the three rows then leaves through onBackPressed.
 */
package com.zenvonex.teld.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.CommonUtils;

public class ChargingWayChoiceActivity extends ActionBarActivity implements View.OnClickListener{
	/**
	 * Selected way, read from the intent in onCreate and updated when a different row is tapped.
	 */
	private int chargingWay = 0;
	private boolean isEconomics  = false;
	private LinearLayout wayZeroLayout;
	private LinearLayout wayOneLayout;
	private LinearLayout economicsLayoutA;
	private LinearLayout economicsLayoutB;
	private ImageView wayZeroCheck;
	private ImageView wayOneCheck;
	private ImageView wayTwoCheck;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.charging_way_set_activity);
		CommonUtils.setTitleBar(this, "充电方式");
		wayZeroLayout = (LinearLayout)findViewById(R.id.charging_way_zero);
		wayOneLayout = (LinearLayout)findViewById(R.id.charging_way_one);
		// getExtras() must not return null here, so the caller has to put extras on the intent. A
		// missing chargingWay key reads as 0, and a missing isEconomics key reads as false.
		this.chargingWay = this.getIntent().getExtras().getInt("chargingWay");
		this.isEconomics = this.getIntent().getExtras().getBoolean("isEconomics");
		wayZeroCheck =(ImageView)findViewById(R.id.charging_way_check_zero);
		wayOneCheck = (ImageView)findViewById(R.id.charging_way_check_one);
		
		economicsLayoutA = (LinearLayout)findViewById(R.id.charging_way_two_a);
		economicsLayoutB = (LinearLayout)findViewById(R.id.charging_way_two_b);
		wayTwoCheck = (ImageView)findViewById(R.id .charging_way_check_two);
		//经济桩
		if(isEconomics){
			economicsLayoutA.setVisibility(View.VISIBLE);
			economicsLayoutB.setVisibility(View.VISIBLE);
		}else{
			economicsLayoutA.setVisibility(View.GONE);
			economicsLayoutB.setVisibility(View.GONE);
		}
		// Any chargingWay other than 0 or 1 shows the check mark for way 2.
		if(this.chargingWay == 0){
			wayZeroCheck.setVisibility(View.VISIBLE);
			wayOneCheck.setVisibility(View.INVISIBLE);
			wayTwoCheck.setVisibility(View.INVISIBLE);
		}else  if(this.chargingWay ==1){
			wayZeroCheck.setVisibility(View.INVISIBLE);
			wayOneCheck.setVisibility(View.VISIBLE);
			wayTwoCheck.setVisibility(View.INVISIBLE);
		}else  {
			wayZeroCheck.setVisibility(View.INVISIBLE);
			wayOneCheck.setVisibility(View.INVISIBLE);
			wayTwoCheck.setVisibility(View.VISIBLE);
		}
		wayZeroLayout.setOnClickListener(this);
		wayOneLayout.setOnClickListener(this);
		findViewById(R.id.charging_way_two).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	public void configActionBar() {
	}
	@Override
	public void skinConfig() {
	}

	/**
	 * Tapping the row that is already selected sets no result here and only goes back. A different
	 * row updates the check marks, stores the new way in the result bundle and sets RESULT_OK
	 * before going back.
	 */
	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		switch (view.getId()) {
		case R.id.charging_way_zero:
			if(this.chargingWay ==1 || this.chargingWay ==2){
				wayZeroCheck.setVisibility(View.VISIBLE);
				wayOneCheck.setVisibility(View.INVISIBLE);
				wayTwoCheck.setVisibility(View.INVISIBLE);
				this.chargingWay =0;
				bundle.putInt("chargingWay", this.chargingWay);
				intent.putExtras(bundle);			
				this.setResult(RESULT_OK, intent);
			}
			onBackPressed();
			break;
		case R.id.charging_way_one:
			if(this.chargingWay ==0 || this.chargingWay ==2){
				wayZeroCheck.setVisibility(View.INVISIBLE);
				wayOneCheck.setVisibility(View.VISIBLE);
				wayTwoCheck.setVisibility(View.INVISIBLE);
				this.chargingWay =1;
				bundle.putInt("chargingWay", this.chargingWay);
				intent.putExtras(bundle);	
				this.setResult(RESULT_OK, intent);
			}
			onBackPressed();
			break;
		case R.id.charging_way_two:
			if(this.chargingWay ==0 || this.chargingWay ==1){
				wayZeroCheck.setVisibility(View.INVISIBLE);
				wayOneCheck.setVisibility(View.INVISIBLE);
				wayTwoCheck.setVisibility(View.VISIBLE);
				this.chargingWay =2;
				bundle.putInt("chargingWay", this.chargingWay);
				intent.putExtras(bundle);	
				this.setResult(RESULT_OK, intent);
			}
			onBackPressed();
			break;
		default:
			break;
		}
	}
}
