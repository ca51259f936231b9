/*
 * Click listener that forwards a click to the activity's onBackPressed; CommonUtils.setTitleBar
 * attaches it to the left bar button.
 */
package com.zenvonex.teld.app.utils;

import android.view.View;

import com.zenvonex.teld.app.ActionBarActivity;

final class BackClickListener implements View.OnClickListener {
	
	private final ActionBarActivity activity;
	
	BackClickListener(ActionBarActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		this.activity.onBackPressed();
	}	
}
