/*
 * Opens TerminalDetailsActivity for the first charge record's terminal code, with tag "1" and a
 * path string for the charge-detail screen; chargeList must hold at least one record.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.view.View;

final class OpenTerminalClickListener implements View.OnClickListener
{
	final ChargeDetailActivity activity;

	OpenTerminalClickListener(final ChargeDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		Bundle bundle = new Bundle();
		bundle.putString("terminalCode", activity.chargeList.get(0).getTerminalCode());
		bundle.putString("tag", "1");
		bundle.putString("umengPathStr", "chargedetailactivity");
		activity.startNextActivity(bundle, TerminalDetailsActivity.class);
	}
}
