/*
 * Opens the voucher list for one enterprise account row. It passes the company's name and id under
 * companyName and companyID, and fades in when the adapter's context is an ActionBarActivity.
 */
package com.zenvonex.teld.app.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.MyVoucherMainActivity;

/**
 * 点击查看代金券
 * 
 */
final class VoucherClickListener implements View.OnClickListener {
	final EnterpriseAccountAdapter adapter;
	private final int position;

	VoucherClickListener(EnterpriseAccountAdapter enterpriseAccountAdapter, int position) {
		adapter = enterpriseAccountAdapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(adapter.context, MyVoucherMainActivity.class);
		Bundle bundle = new Bundle();
		// The account is read at click time by the stored index, so it follows the list as it is
		// when tapped.
		bundle.putString("companyName", adapter.accounts.get(position).getCompanyName());
		bundle.putString("companyID", adapter.accounts.get(position).getCompanyId());
		intent.putExtras(bundle);
		adapter.context.startActivity(intent);
		if (adapter.context instanceof ActionBarActivity)
			((ActionBarActivity) adapter.context).overridePendingTransition(R.anim.anim_activity_alpha_in, R.anim.anim_activity_alpha_get_in);
	}
}
