/*
 * Turns the xUtils string callback into WebRequestListener calls. Errors, cancellation, and null
 * or empty bodies each report requestJsonOnError, passing the host's webListAsset and its msgFlag.
 * A non-empty body is first offered to host.interceptResponse. A null listener makes every outcome
 * silent, and onFinished does nothing.
 */
package com.zenvonex.teld.libs.callback;

import android.text.TextUtils;

import com.zenvonex.teld.libs.request.RequestExecutor;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

public final class WebRequestCallback implements CommonCallback<String> {
	
	RequestExecutor host;
	WebRequestListener listener;

	public WebRequestCallback(RequestExecutor host,WebRequestListener listener) {
		this.host = host;
		this.listener = listener;
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
    	System.out.println("请求已经error");
    	   ex.printStackTrace();
    	if (listener != null)
    	{
    		listener.requestJsonOnError(host.webListAsset.getMsgFlag(),host.webListAsset);
    	}
	}

	@Override
	public void onCancelled(CancelledException cex) {
		if (listener != null) {
			listener.requestJsonOnError(host.webListAsset.getMsgFlag(),host.webListAsset);
		}
	}

	@Override
	public void onFinished() {
	}

	@Override
	public void onSuccess(String tag) {
		if (tag == null) {
			if (listener != null) {
				listener.requestJsonOnError(host.webListAsset.getMsgFlag(),host.webListAsset);
			}
		}else{
			if(TextUtils.isEmpty(tag))
			{
				if (listener != null) {
					listener.requestJsonOnError(host.webListAsset.getMsgFlag(),host.webListAsset);
				}
			} else {
				// True means the host has consumed the body, so no listener method runs for it.
				if(host.interceptResponse(tag))
				{
					return;
				}
				if (listener != null) {
					listener.requestJsonOnSucceed(tag,host.webListAsset.getMsgFlag());
				}
			}	
		}
	}
}
