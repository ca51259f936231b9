/*
 * Shows the fee breakdown of one charging order: a list of time ranges with their electricity and
 * service fees, the sum of all those fees, and, when extras say something was already paid, the
 * paid and still-due amounts. onCreate reads the extras, requests the order's detail record with
 * the orderId (request code 0) and attaches the adapter. callJsonBack then replaces the adapter's
 * items with the "rangeCharge" array, resizes the list and writes the total. skinConfig recolours
 * the price texts by AppState.skinType.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.adapter.ChargeTimeAdapter2;
import com.zenvonex.teld.app.bean.ChargeDetialAboutTimeModel;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.utils.DecimalCalc;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebHelper.WebMethod;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class ChargeDetailParticularsActivity extends ActionBarActivity
		implements View.OnClickListener {
	ListView listView;

	/**
	 * The adapter's items list is the one source for both the rows and the total.
	 */
	public ChargeTimeAdapter2 adapter;
	public ChargeDetialAboutTimeModel timeModel;
	/**
	 * Replaced with a fresh list on each successful reply.
	 */
	private List<ChargeDetialAboutTimeModel> models = new ArrayList<ChargeDetialAboutTimeModel>();

	private TextView totalText;
	private LinearLayout payLayout;
	private TextView havePayText;
	private TextView needPayText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charge_time_account);

		findViewById(R.id.left_layout).setOnClickListener(this);
		totalText = (TextView) findViewById(R.id.balance_money);
		listView = (ListView) findViewById(R.id.listview);

		payLayout = (LinearLayout) findViewById(R.id.have_pay);
		havePayText = (TextView) findViewById(R.id.in_charge_price);
		needPayText = (TextView) findViewById(R.id.in_charge_need_price);

		adapter = new ChargeTimeAdapter2(ChargeDetailParticularsActivity.this);
		timeModel = new ChargeDetialAboutTimeModel();

		Bundle data = getIntent().getExtras();

		// The extras must be present. Only the exact string "0.00" hides the paid layout, so a
		// value such as "0" would still show it.
		if (!data.getString("havePay").equals("0.00")) {
			payLayout.setVisibility(View.VISIBLE);
			havePayText.setText(data.getString("havePay"));
			needPayText.setText(data.getString("needPay"));
		} else {
			payLayout.setVisibility(View.GONE);
		}

		String orderId = data.getString("orderId");

		setAnimProsgressFlag(true);
		setAnimLoadingFlag(true);
		
		WebHelper helper = new WebHelper();
		helper.setServiceIp("https://baseapi.evcharge.example/api/");
		// The order id goes into the module path as a chargeId query string rather than as a
		// WebParam.
		helper.setModule("ChargeDetaileRecord/ChargeV2?chargeId=" + orderId);
		helper.setMethod(WebMethod.GET);
		// Request code 0 matches the only case in callJsonBack.
		connWebService(helper, null, 0);

		listView.setAdapter(adapter);

		// ShowToastRunnable is posted to run 10 ms later with this activity.
		new Handler().postDelayed(new ShowToastRunnable(this), 10);

		skinConfig();

	}

	@Override
	public void callJsonBack(String JsonBack, int requestCode) {
		switch (requestCode) {
		case 0:
			BaseBean tempBean = CommonUtils.parseBaseBean(JsonBack);

			// 判断是否获取成功
			if (CommonUtils.isSameText(tempBean.getState(), "1")) {

				JSONObject obj = JSONObject.parseObject(tempBean.getData());
				models = JSONObject.parseArray(obj.get("rangeCharge").toString(),
						ChargeDetialAboutTimeModel.class);

				// Clearing before addAll makes a repeated reply replace the rows rather than
				// append to them.
				adapter.items.clear();
				adapter.items.addAll(models);
				adapter.notifyDataSetChanged();
				// Called after notifyDataSetChanged so the measured height includes the new rows.
				DensityUtil.setListViewHeight(listView);

				// Electricity fees fill the first half of the array and service fees the second.
				// With two ranges the order is e1, e2, s1, s2, and DecimalCalc.sum adds all four.
				String[] amounts = new String[adapter.items.size() * 2];
				for (int i = 0; i < adapter.items.size(); i++) {
					amounts[i] = adapter.items.get(i).getElectricMoney();
					amounts[adapter.items.size() + i] = adapter.items.get(i).getServiceMoney();
				}

				totalText.setText(DecimalCalc.sum(amounts));

			} else {
				DensityUtil.showToast(ChargeDetailParticularsActivity.this,
						tempBean.getErrmsg(), 0);

			}
			// Runs on both success and failure, so the list redraws even when the request failed.
			adapter.notifyDataSetChanged();
			break;
		}
	}

	@Override
	public void configActionBar() {
		((TextView) findViewById(R.id.top_title_name)).setText("费用明细");
		setAnimProsgressFlag(true);
		setAnimLoadingFlag(true);
	}

	@Override
	public void skinConfig() {
		int priceColorF = getBaseContext().getResources()
				.getColor(R.color.font_skin_f);

		int priceColor_b = getBaseContext().getResources()
				.getColor(R.color.font_skin_b);

		// Only skin types 1 and 2 recolour the total, the due amount and textView2; any other
		// value keeps the layout colours.
		switch (AppState.skinType) {
		case 1:
			totalText.setTextColor(priceColorF);
			needPayText.setTextColor(priceColorF);
			((TextView) findViewById(R.id.textView2))
					.setTextColor(priceColorF);
			break;
		case 2:
			totalText.setTextColor(priceColor_b);
			needPayText.setTextColor(priceColor_b);
			((TextView) findViewById(R.id.textView2)).setTextColor(priceColor_b);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_layout:
			onBackPressed();
			break;
		}
	}
}
