/*
 * Opens OrderPaymentActivity with the activity's chargeId as orderId and chargeType as type, both
 * read at click time.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.view.View;

final class OrderPaymentClickListener implements View.OnClickListener
{	
	final ChargeDetailActivity activity;
	
	OrderPaymentClickListener(final ChargeDetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view)
	{
		Bundle bundle = new Bundle();
		bundle.putString("orderId", activity.chargeId);
		bundle.putInt("type", activity.chargeType);
		activity.startNextActivity(bundle, OrderPaymentActivity.class);
	}
}
