/*
 * Runnable that calls RentCarChoiceCityActivity.loadCityList for its activity on whichever thread
 * runs it.
 */
package com.zenvonex.teld.app.activity;

final class RentCarCityLoadRunnable implements Runnable {
	final RentCarChoiceCityActivity activity;
	
	RentCarCityLoadRunnable(RentCarChoiceCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		RentCarChoiceCityActivity.loadCityList(activity);
	}
	
}
