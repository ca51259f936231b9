/*
 * Shows one of three deposit states from the extras and labels the single button to match. A
 * refund request outranks a paid money amount, and with neither the screen offers to pay. Only in
 * the unpaid state does the button open the deposit web page with depositPrice; in every state the
 * button then closes this screen.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.CommonUtils;

/**
 * 押金：退押金申请成功后（isReturnDeposit）显示退款中，交押金成功后（money）显示已交押金，
 * 其他情况显示还未交押金，按钮去交押金
 */
public class DepositActivity extends ActionBarActivity implements View.OnClickListener {
	private String depositPrice;
	private boolean unpaid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deposit_success);
		CommonUtils.setTitleBar(this, "押金");
		Bundle bundle = getIntent().getExtras();
		// Missing extras count as the unpaid state.
		boolean returning = bundle != null && bundle.getBoolean("isReturnDeposit");
		String money = bundle == null ? null : bundle.getString("money");
		depositPrice = bundle == null ? null : bundle.getString("depositPrice");
		TextView stateText = (TextView) findViewById(R.id.deposit_state_text);
		TextView moneyText = (TextView) findViewById(R.id.deposit_money_text);
		Button actionButton = (Button) findViewById(R.id.deposit_action_button);
		if (returning) {
			stateText.setText("退押金申请已提交");
			moneyText.setText("押金" + depositPrice + "元将在2-7个工作日内退回");
			actionButton.setText("完成");
		} else if (money != null) {
			stateText.setText("押金支付成功");
			moneyText.setText("已交押金" + money + "元");
			actionButton.setText("完成");
		} else {
			unpaid = true;
			stateText.setText("您还未交押金");
			moneyText.setText("交押金后才能启动充电");
			actionButton.setText("交押金");
		}
		actionButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (unpaid) {
			Bundle bundle = new Bundle();
			bundle.putString("depositPrice", depositPrice);
			startNextActivity(bundle, WebVDepositActivity.class);
		}
		// finish runs after startNextActivity, so the deposit page opens in place of this screen
		// instead of returning to it.
		finish();
	}

	@Override
	public void configActionBar() {
	}

	@Override
	public void skinConfig() {
	}
}
