/*
 * Shows one coupon's details from intent extras: amount, date and balance text, plus a list of
 * description lines through StringListAdapter. Types 2 and 3 turn the balance, type and status
 * labels light black.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.adapter.StringListAdapter;
import com.zenvonex.teld.app.utils.CommonUtils;

import java.util.ArrayList;

public class MyCouponsDetailActivity extends ActionBarActivity {
	private TextView moneyText;
	private TextView timeText;
	private TextView statusText;
	private TextView typeText;
	private TextView balanceText;
	private ListView couponList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_coupons_detail_info);
		CommonUtils.setTitleBar(MyCouponsDetailActivity.this, "代金券详情");
		moneyText = (TextView) findViewById(R.id.tv_coupon_label_detail_money);
		timeText = (TextView) findViewById(R.id.tv_coupon_label_detail_date);
		balanceText = (TextView) findViewById(R.id.tv_coupon_label_detail_balance);
		statusText = (TextView) findViewById(R.id.tv_coupon_label_detail_status);
		typeText = (TextView) findViewById(R.id.tv_coupon_label_detail_type);
		couponList = (ListView) findViewById(R.id.lv_coupon_label_detail);
		// Reads the keys time, blance, type, money and desces; getInt returns 0 when "type" is
		// absent, which keeps the default colors.
		Bundle bundle = this.getIntent().getExtras();
		String time = bundle.getString("time");
		String blance = bundle.getString("blance");
		int type = bundle.getInt("type");
		String money = bundle.getString("money");
		ArrayList<String> desces = bundle.getStringArrayList("desces");
		if (type == 2 || type == 3) {
			balanceText.setTextColor(this.getBaseContext().getResources()
					.getColor(R.color.power_station_txt_light_black));
			typeText.setTextColor(this.getBaseContext().getResources()
					.getColor(R.color.power_station_txt_light_black));
			statusText.setTextColor(this.getBaseContext().getResources()
					.getColor(R.color.power_station_txt_light_black));
		}
		moneyText.setText(money);
		timeText.setText(time);
		balanceText.setText(blance);
		// A single-element list gets an adapter only when that element is non-null, so [null]
		// shows no list. Any other size, including empty, is bound directly.
		if (desces != null) {
			if (desces.size() == 1) {
				if (desces.get(0) != null) {
					StringListAdapter adapter = new StringListAdapter(
							MyCouponsDetailActivity.this, desces);
					couponList.setAdapter(adapter);
				} 
			} else {
				StringListAdapter adapter = new StringListAdapter(
						MyCouponsDetailActivity.this, desces);
				couponList.setAdapter(adapter);
			}
		} 
	}

	@Override
	public void configActionBar() {
		
	}

	@Override
	public void skinConfig() {
		
	}
}
