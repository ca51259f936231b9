package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.net.model.ApiResponse;

/**
 * Hands the response result to the activity. Any exception is printed and never leaves run.
 */
final class MyChargingBindingResultRunnable implements Runnable {
	final MyChargingBindingActivity activity;
	private final ApiResponse response;

    MyChargingBindingResultRunnable(MyChargingBindingActivity activity, ApiResponse response) {
		this.activity = activity;
		this.response = response;
	}

	@Override
	public final void run() {
		try{
			activity.handleBindingResult(response.getResult());
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
