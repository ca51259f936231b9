/*
 * Completes a PUT request that RsaJsonCallback sends through the generic x.http().request call and
 * relays the result to the executor's listener, tagged with the asset's msgFlag. Failures and
 * cancellation both become requestJsonOnError with the same arguments, so a listener cannot tell
 * them apart; nothing is reported when the listener is null.
 */
package com.zenvonex.teld.libs.request;

import com.zenvonex.teld.libs.bean.WebListAsset;

import org.xutils.common.Callback;

final class PutCallback implements Callback.CommonCallback {

	final RsaJsonCallback parent;

  private final WebListAsset asset;

      PutCallback(RsaJsonCallback parent, WebListAsset asset)
      {
    	this.parent = parent;

        this.asset = asset;
      }

      @SuppressWarnings("unchecked")
      @Override
      public final void onSuccess(Object result)
      {
          String json = (String) result;
          // handleResponse runs before the listener learns of the success.
          RequestExecutor.handleResponse(this.parent.executor, json);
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
