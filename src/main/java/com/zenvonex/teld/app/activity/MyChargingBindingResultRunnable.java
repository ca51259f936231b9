/*
 * Carries a scan Result into onTerminalCodeEntered when run, passing only its decoded text.
 */
package com.zenvonex.teld.app.activity;

import com.google.zxing.Result;

final class MyChargingBindingResultRunnable implements Runnable {
	final MyChargingBindingActivity activity;
	private final Result response;

    MyChargingBindingResultRunnable(MyChargingBindingActivity activity, Result response) {
		this.activity = activity;
		this.response = response;
	}

	@Override
	public final void run() {
		// Any exception from reading the text or handling the code is printed and swallowed, so it
		// never reaches the thread running this.
		try{
			activity.onTerminalCodeEntered(response.getText());
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
