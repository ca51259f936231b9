/*
 * Handles the QbSdk pre-initialisation callbacks: the view-init result is logged at error level
 * under tag "app", and core-init completion is ignored.
 */
package com.zenvonex.teld.app;

import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

final class PreInitListener implements QbSdk.PreInitCallback {
	final TeldCarApplication application;
	
	PreInitListener(TeldCarApplication application)
	{
		this.application = application;
	}
	
	@Override
	public final void onViewInitFinished(boolean arg0) {
		Log.e("app", " onViewInitFinished is " + arg0);
	}
	
	@Override
	public final void onCoreInitFinished() {}
}
