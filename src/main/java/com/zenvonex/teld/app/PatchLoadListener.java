/*
 * Receives patch-load status callbacks from the Sophix SDK; onLoad takes the mode, code, info and
 * patch version and does nothing with them.
 */
package com.zenvonex.teld.app;

import com.taobao.sophix.listener.PatchLoadStatusListener;

final class PatchLoadListener implements PatchLoadStatusListener {
	final TeldCarApplication application;
	
	PatchLoadListener(TeldCarApplication application)
	{
		this.application = application;
	}
    @Override
    public final void onLoad(final int mode, final int code, final String info, final int handlePatchVersion) 
    {
    }
};
