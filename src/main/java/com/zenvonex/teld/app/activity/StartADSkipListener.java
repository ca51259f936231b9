package com.zenvonex.teld.app.activity;

import android.view.View;

final class StartADSkipListener implements View.OnClickListener {
	final StartADActivity activity;
	
	StartADSkipListener(StartADActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Pending ticks are removed first, so the countdown cannot call jumpToNext again.
		activity.timerHandler.removeMessages(0);
		StartADActivity.jumpToNext(activity);
	}
	
}
