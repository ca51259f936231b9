/*
 * Opens the account balance web page for one enterprise account row. On click it reads that row's
 * balance from the adapter's list and appends it as the money query value to a fixed page address.
 * It then starts WebChargeHelpActivity with that URL, a fixed title, and the user id, skin and
 * navigation mode.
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

final class ChargeMoneyClickListener implements View.OnClickListener {
	final EnterpriseAccountAdapter adapter;
	private final int position;

	ChargeMoneyClickListener(EnterpriseAccountAdapter enterpriseAccountAdapter, int position) {
		adapter = enterpriseAccountAdapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// The account is looked up at click time by the stored index, so it reflects the list as
		// it is then, not as it was when the row was bound.
		String money = adapter.accounts.get(position).getBalance();
		// The balance string is concatenated as is, with no URL encoding.
		String url = "https://boss.charge-service.example/app/chargeMoney.html?money=" + money;
		String title = "账户余额";
		Intent intent = new Intent(adapter.context, WebChargeHelpActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		Bundle b = new Bundle();
		b.putString("loginsid", GlobalConfig.userId);
		b.putInt("appSkin", AppState.skinType);
		b.putInt("isActiveFlagHelper", AppState.navigationMode);
		// putExtras merges this bundle into the extras that already hold url and title.
		intent.putExtras(b);
		adapter.context.startActivity(intent);
		// The fade transition is applied only when the context is an ActionBarActivity; other
		// contexts keep the default animation.
		if (adapter.context instanceof ActionBarActivity)
			((ActionBarActivity) adapter.context).overridePendingTransition(R.anim.anim_activity_alpha_in, R.anim.anim_activity_alpha_get_in);
	}
}
