package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.widget.DrawerStateListener;

/**
 * Unlocks the drawer when it opens and locks it closed again when it closes.
 */
final class CarListToggleListener implements DrawerStateListener  {

	final MyLoveCarChoiceCarsActivity activity;
	
	CarListToggleListener(MyLoveCarChoiceCarsActivity activity){
		this.activity = activity;
	}

	@Override
	public void onOpened() {
		MyLoveCarChoiceCarsActivity.updateDrawerLock(activity, true);
	}

	@Override
	public void onClosed() {
		MyLoveCarChoiceCarsActivity.updateDrawerLock(activity, false);
	}
}
