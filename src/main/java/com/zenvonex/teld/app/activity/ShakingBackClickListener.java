/*
 * Back button for the shake settings screen; a click behaves like the system back key through
 * onBackPressed.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

final class ShakingBackClickListener implements View.OnClickListener {
	final ShakingSettingActivity activity;
	
	ShakingBackClickListener(ShakingSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.onBackPressed();
	}
	
}
