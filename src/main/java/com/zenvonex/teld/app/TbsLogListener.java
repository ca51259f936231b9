/*
 * Logs TbsListener download and install events at debug level under the tag "app". Download
 * progress is added to its message, while the int arguments of the two finish events are not
 * logged.
 */
package com.zenvonex.teld.app;

import android.util.Log;

import com.tencent.smtt.sdk.TbsListener;

final class TbsLogListener implements TbsListener {
	
	final TeldCarApplication application;
	
	TbsLogListener(TeldCarApplication application)
	{
		this.application = application;
	}
    @Override
    public final void onDownloadFinish(int arg0) {
            Log.d("app", "onDownloadFinish");
    }
    @Override
    public final void onInstallFinish(int arg0) {
            Log.d("app", "onInstallFinish");
    }
    @Override
    public final void onDownloadProgress(int progress) {
            Log.d("app", "onDownloadProgress:"+progress);
    }
};
