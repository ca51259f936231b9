/*
 * Receives the outcome of the DELETE request that RsaJsonCallback sends after the key exchange and
 * reports it to the listener held by the parent's executor, tagged with the asset's msgFlag. On
 * success the raw body goes straight to requestJsonOnSucceed without
 * RequestExecutor.handleResponse. Errors and cancellation both report requestJsonOnError with the
 * asset, and nothing is reported while the listener is null.
 */
package com.zenvonex.teld.libs.request;

import com.zenvonex.teld.libs.bean.WebListAsset;

import org.xutils.common.Callback;

final class DeleteCallback implements Callback.CommonCallback {
	final RsaJsonCallback parent;

  private final WebListAsset asset;

      DeleteCallback(RsaJsonCallback parent, WebListAsset asset)
      {
    	this.parent = parent;

        this.asset = asset;
      }

      @SuppressWarnings("unchecked")
      @Override
      public final void onSuccess(Object result)
      {
          String json = (String) result;
          if (this.parent.executor.listener != null)
        	  this.parent.executor.listener.requestJsonOnSucceed(json, this.asset.getMsgFlag());
      }

      @Override
      public final void onError(Throwable ex, boolean isOnCallback)
      {
          if (this.parent.executor.listener != null)
        	  this.parent.executor.listener.requestJsonOnError(this.asset.getMsgFlag(), this.asset);
      }

      @Override
      public final void onCancelled(Callback.CancelledException cex)
      {
    	  if (this.parent.executor.listener != null)
    		  this.parent.executor.listener.requestJsonOnError(this.asset.getMsgFlag(), this.asset);
      }

      @Override
      public final void onFinished()
      { 
      }
  }
