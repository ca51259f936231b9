/*
 * Completes a GET request issued by RsaJsonCallback and forwards the result to the listener held
 * by the parent's executor, tagged with the asset's msgFlag. Errors and cancellation both report
 * requestJsonOnError with the asset; with a null listener nothing is reported.
 */
package com.zenvonex.teld.libs.request;

import com.zenvonex.teld.libs.bean.WebListAsset;

import org.xutils.common.Callback;

final class GetCallback implements Callback.CommonCallback {

	final RsaJsonCallback parent;
	private final WebListAsset asset;

	GetCallback(RsaJsonCallback parent, WebListAsset asset)
	{
		this.parent = parent;
		this.asset = asset;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onSuccess(Object result)
	{
		String json = (String) result;
		// RequestExecutor.handleResponse sees the body before the listener does, so its work is
		// done by the time requestJsonOnSucceed runs.
		RequestExecutor.handleResponse(this.parent.executor, json);
		if (parent.executor.listener != null)
			parent.executor.listener.requestJsonOnSucceed(json, this.asset.getMsgFlag());
	}

	@Override
	public final void onError(Throwable ex, boolean isOnCallback)
	{
		if (parent.executor.listener != null)
			parent.executor.listener.requestJsonOnError(this.asset.getMsgFlag(), this.asset);
	}

	@Override
	public final void onCancelled(Callback.CancelledException cex)
	{
		if (parent.executor.listener != null)
			parent.executor.listener.requestJsonOnError(this.asset.getMsgFlag(), this.asset);
	}

	@Override
	public final void onFinished()
	{

	}
}
