/*
 * Confirms a finished recharge by showing the amount passed in the "money" extra. The
 * balance-detail button fetches the first page of recharge records as request 100, and
 * callJsonBack opens the detail screen for the first record returned. The home button returns to
 * the main screen. The done button and Back both return to the balance screen, and each of these
 * closes this screen.
 */
package com.zenvonex.teld.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.bean.RechargeRecordInfo;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.libs.activity.TeldBaseActivity;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebParam;

import java.util.ArrayList;
import java.util.List;

public class PaymentSuccessActivity extends ActionBarActivity implements View.OnClickListener
{
	private TextView moneyView;
	private Button balanceButton;
	private Button homeButton;
	private String money;
	
	/**
	 * Filled only from the request-100 reply, and only its first entry is used.
	 */
	private List<RechargeRecordInfo> rechargeRecords;
    @Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_success);
		CommonUtils.setTitleBar(this, "充值成功");
		Button done_button = (Button)this.findViewById(R.id.return_button);
		this.moneyView = (TextView)findViewById(R.id.balance_id);
		this.balanceButton = (Button)findViewById(R.id.before_detail_balance);
		this.homeButton = (Button)findViewById(R.id.before_detail_home);
		this.findViewById(R.id.menu_button).setVisibility(View.INVISIBLE);
		done_button.setVisibility(View.VISIBLE);
		done_button.setText("完成");
		done_button.setTextColor(this.getResources().getColorStateList(R.color.topbarright_text));
		done_button.setOnClickListener(this);
		this.balanceButton.setOnClickListener(this);
		this.homeButton.setOnClickListener(this);
		// Extras are read without a null check, so the launcher must supply a "money" string.
		Bundle bundle = this.getIntent().getExtras();
		this.money = bundle.getString("money");
		this.moneyView.setText(this.money);
		this.skinConfig();
	}
	
	@Override
	public void configActionBar()
	{}
	
	@Override
	public void skinConfig()
	{
		// Both skins use the same button background and differ only in the colors of the amount
		// and the yuan label. Other values keep the layout's styling.
		switch(AppState.skinType)
		{
		case 1:
			this.balanceButton.setBackgroundResource(R.drawable.standard_button);
			this.homeButton.setBackgroundResource(R.drawable.standard_button);
			this.moneyView.setTextColor(this.getResources().getColor(R.color.TextColor003));
			((TextView)this.findViewById(R.id.yuan)).setTextColor(this.getResources().getColor(R.color.TextColor003));
			break;
		case 2:
			this.balanceButton.setBackgroundResource(R.drawable.standard_button);
			this.homeButton.setBackgroundResource(R.drawable.standard_button);
			this.moneyView.setTextColor(this.getResources().getColor(R.color.TextColor008));
			((TextView)this.findViewById(R.id.yuan)).setTextColor(this.getResources().getColor(R.color.TextColor008));
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View view)
	{
		switch(view.getId())
		{
		case R.id.before_detail_balance:
			// Shows the progress and loading overlays while the request runs.
			setAnimProsgressFlag(true);
			setAnimLoadingFlag(true);
			WebHelper helper = new WebHelper();
			helper.setServiceIp("https://baseapi.evcharge.example/api/");
			helper.setModule("chargeList/BalanceV3");
			helper.setNeedSIDFlag(1);
			helper.setMethod(WebHelper.WebMethod.GET);
			List<WebParam> params = new ArrayList<WebParam>();
			// Asks for page 1 with 10 items and type "00"; the reply handler uses only the first
			// item.
			params.add(new WebParam("type", "00"));
			params.add(new WebParam("pageNum", "1"));
			params.add(new WebParam("itemNumPerPage", "10"));
			connWebService(helper, params,100);
			
			break;
		case R.id.before_detail_home:
			Intent intent=new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(R.anim.turn_right_in, R.anim.turn_left_out);
			finish();
			break;
		case R.id.return_button:
			Intent balanceIntent=new Intent(this, BalanceActivity.class);
			// CLEAR_TOP reuses an existing BalanceActivity in the task and removes the screens
			// above it.
			balanceIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(balanceIntent);
			overridePendingTransition(R.anim.turn_right_in, R.anim.turn_left_out);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back does the same as the done button, so this screen is never simply popped off the
		// stack.
		Intent intent=new Intent(this, BalanceActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		this.finish();
		overridePendingTransition(R.anim.turn_right_in, R.anim.turn_left_out);
	}
	@Override
	public void callJsonBack(String JsonBack, int requestID)
	{
		switch(requestID)
		{
		case 100:
			BaseBean baseBean = CommonUtils.parseBaseBean(JsonBack);
			if(CommonUtils.isSameText(baseBean.getState(), "1"))
			{
				JSONObject json = JSONObject.parseObject(baseBean.getData());
				// A missing items field, a null list or an empty list leaves the user on this
				// screen without opening anything.
				if(null != json.getString("items")){
					rechargeRecords = JSONObject.parseArray(json.getString("items").toString(), RechargeRecordInfo.class);
					String id = (rechargeRecords == null || rechargeRecords.size() == 0) ? null : rechargeRecords.get(0).getId();
					
					if(id != null){
						Bundle bundle = new Bundle();
						bundle.putString("RechargeId", id);
						startNextActivity(bundle, RechargeRecordDetailsActivity.class);
					}
				}
			}else {
				// Replies that are not successful go to the shared response checker along with the
				// raw JSON.
				CommonUtils.checkResponse((TeldBaseActivity)this, JsonBack);
			}
			break;
		default:
			break;
		}
	}	
}
