/*
 * Opens WebVBalanceOtherActivity on click through the activity's startNextActivity helper, passing
 * null as its first argument.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

final class WebVBalanceOpenListener implements View.OnClickListener {

	WebVBalanceOpenListener(WebVBalanceActivity activity) {
		this.activity = activity;
	}

	final WebVBalanceActivity activity;

	@Override
	public final void onClick(View view) {
		activity.startNextActivity(null, WebVBalanceOtherActivity.class);
	}
}
