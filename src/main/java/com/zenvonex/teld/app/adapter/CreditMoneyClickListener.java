/*
 * Opens the credit line web page for one enterprise account row in WebChargeHelpActivity. It
 * passes the available and total credit as query values and the company name as the title. It also
 * adds the same user id, skin and navigation extras as the balance page.
 */
package com.zenvonex.teld.app.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.WebChargeHelpActivity;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.libs.util.GlobalConfig;

final class CreditMoneyClickListener implements View.OnClickListener {
	final EnterpriseAccountAdapter adapter;
	private final int position;

	CreditMoneyClickListener(EnterpriseAccountAdapter enterpriseAccountAdapter, int position) {
		adapter = enterpriseAccountAdapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		String balance = adapter.accounts.get(position).getCreditAvailableMoney();
		String allMoney = adapter.accounts.get(position).getCreditAllMoney();
		String title = adapter.accounts.get(position).getCompanyName();
		// Both amounts are concatenated without encoding, e.g. balance 200 and allMoney 500 end
		// the URL with ?balance=200&allMoney=500.
		String url = "https://boss.charge-service.example/app/creditMoney.html?balance=" + balance + "&allMoney=" + allMoney;

		Intent intent = new Intent(adapter.context, WebChargeHelpActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		Bundle b = new Bundle();
		b.putString("loginsid", GlobalConfig.userId);
		b.putInt("appSkin", AppState.skinType);
		b.putInt("isActiveFlagHelper", AppState.navigationMode);
		intent.putExtras(b);
		adapter.context.startActivity(intent);
		// The fade transition needs an ActionBarActivity context; any other context keeps the
		// default animation.
		if (adapter.context instanceof ActionBarActivity)
			((ActionBarActivity) adapter.context).overridePendingTransition(R.anim.anim_activity_alpha_in, R.anim.anim_activity_alpha_get_in);
	}
}
