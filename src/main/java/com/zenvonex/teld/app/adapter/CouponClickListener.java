/*
 * Opens the coupon list for one enterprise account row. It passes the company's name and id under
 * companyName and companyID, and fades in when the adapter's context is an ActionBarActivity.
 */
package com.zenvonex.teld.app.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.MyCouponsMainActivity;

/**
 * 点击查看优惠券
 * 
 */
final class CouponClickListener implements View.OnClickListener {
	final EnterpriseAccountAdapter adapter;
	private final int position;

	CouponClickListener(EnterpriseAccountAdapter enterpriseAccountAdapter, int position) {
		adapter = enterpriseAccountAdapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(adapter.context, MyCouponsMainActivity.class);
		Bundle bundle = new Bundle();
		// Both values are read from the account at the stored position when the click happens, not
		// when the row was bound.
		bundle.putString("companyName", adapter.accounts.get(position).getCompanyName());
		bundle.putString("companyID", adapter.accounts.get(position).getCompanyId());
		intent.putExtras(bundle);
		adapter.context.startActivity(intent);
		if (adapter.context instanceof ActionBarActivity)
			((ActionBarActivity) adapter.context).overridePendingTransition(R.anim.anim_activity_alpha_in, R.anim.anim_activity_alpha_get_in);
	}
}
