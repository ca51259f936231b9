/*
 * Puts the binding screen's base layout into a loading state with a decoding message when run; it
 * touches views, so it has to run on the UI thread.
 */
package com.zenvonex.teld.app.activity;

final class MyChargingBindingDecodeRunnable implements Runnable {
	final MyChargingBindingActivity activity;

    MyChargingBindingDecodeRunnable(MyChargingBindingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
        activity.teldBaseLayout.showLoadingText("正在解码");
	}
}
