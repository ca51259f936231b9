package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.widget.DrawerStateListener;

/**
 * Reloads user cars on every drawer change: true when opened, false when closed.
 */
final class CarListToggleListener implements DrawerStateListener  {

	final MyLoveCarChoiceCarsActivity activity;
	
	CarListToggleListener(MyLoveCarChoiceCarsActivity activity){
		this.activity = activity;
	}

	@Override
	public void onOpened() {
		activity.loadUserCars(true);
	}

	@Override
	public void onClosed() {
		activity.loadUserCars(false);
	}
}
