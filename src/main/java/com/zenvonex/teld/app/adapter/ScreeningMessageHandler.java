/*
 * Handler created by ScreeningButtonAdapter that, on any message, pushes the state of each of the
 * adapter's items to the activity's home tags. The adapter sends it a message after binding its
 * last button.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Handler;
import android.os.Message;

final class ScreeningMessageHandler extends Handler {
	final ScreeningButtonAdapter adapter;

	ScreeningMessageHandler(ScreeningButtonAdapter screeningButtonAdapter) {
		super();
		adapter = screeningButtonAdapter;
	}

	@Override
	public void handleMessage(Message msg) {
		for (int i = 0; i < adapter.modes.size(); i++) {
			adapter.activity.updateHomeTag(adapter.filterKey, adapter.modes.get(i), false);
		}
	}
}
