/*
 * Handles the first step of a two-step request. Its response carries an RSA public key, and
 * onSuccess uses that key to process the endpoint list and the parameters before sending the real
 * request. The outcome of the second request goes to a per-method callback (GET, POST, PUT or
 * DELETE) that holds a reference back to this object to reach the executor's listener. An empty
 * first response, an error or a cancellation reports requestJsonOnError with the asset's msgFlag
 * and the asset, and then no second request is sent.
 */
package com.zenvonex.teld.libs.request;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.RsaKeys;

import java.security.interfaces.RSAPublicKey;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

final class RsaJsonCallback implements Callback.CommonCallback {
	final RequestExecutor executor;

	  private final WebListAsset asset;

	      RsaJsonCallback(RequestExecutor executor, WebListAsset asset)
	      {
	    	this.executor = executor;

	        this.asset = asset;
	      }

	      @SuppressWarnings("unchecked")
	      @Override
	      public final void onSuccess(Object result)
	      {
	          if (!TextUtils.isEmpty((String) result))
	          {
	        	  // 用返回的公钥处理参数后，再发出实际请求
	        	  JSONObject response = JSONObject.parseObject((String) result);
	        	  // Turning data into a string and parsing it again works whether the server sends
	        	  // data as a nested object or as a string holding JSON.
	        	  String data = response.get("data").toString();
	        	  JSONObject keyData = JSONObject.parseObject(data);
	        	  // The Encryption value is used as the public exponent and Modulus as the
	        	  // modulus; createPublicKey takes the modulus first.
	        	  String exponent = keyData.get("Encryption").toString();
	        	  String modulus = keyData.get("Modulus").toString();
	        	  
	        	  RSAPublicKey key = RsaKeys.createPublicKey(modulus, exponent);
	        	  // Both lists are processed with the key before the body is built, so the loop
	        	  // below sends the values in the form eliminate leaves them.
	        	  RequestExecutor.eliminate(this.asset.getWebHelper().getWebList(), key);
	        	  RequestExecutor.eliminate(this.asset.getWebParamList(), key);
	        	  
	        	  RequestParams params = new RequestParams(this.asset.getWebHelper().getWebUrlPath());
	  	          params.setUseCookie(true);
	  	          int i = 0;
	  	          WebParam p;
	  	          while (i < this.asset.getWebParamList().size()) {
	  	        	  p = this.asset.getWebParamList().get(i);
	  	        	  params.addBodyParameter(p.getKey(), p.getValue());
	  	        	  i++;
	  	          }
	  	          
	  	          RequestExecutor.configureParams(params, this.asset.getWebHelper());
	  	          switch (this.asset.getWebHelper().getMethod()) {
	  	          case GET:
	  	        	x.http().get(params, new GetCallback(this, asset));
	                  break;
	  	          case POST:
	  	        	x.http().post(params, new PostCallback(this, asset));
	                  break;
	  	          case PUT:
	  	        	x.http().request(HttpMethod.PUT, params, new  PutCallback(this, asset));
	                  break;
	  	          case DELETE:
	  	        	x.http().request(HttpMethod.DELETE, params, new DeleteCallback(this, asset));
	                  break;
	  	          }
	          }
	          else
	          {
	              if (this.executor.listener != null)
	            	  this.executor.listener.requestJsonOnError(this.asset.getMsgFlag(), this.asset);
	          }
	      }

	      @Override
	      public final void onError(Throwable ex, boolean isOnCallback)
	      {
	          if (this.executor.listener != null)
	        	  this.executor.listener.requestJsonOnError(this.asset.getMsgFlag(), this.asset);
	      }

	      @Override
	      public final void onCancelled(Callback.CancelledException cex)
	      {
	    	  if (this.executor.listener != null)
	    		  this.executor.listener.requestJsonOnError(this.asset.getMsgFlag(), this.asset);
	      }

	      @Override
	      public final void onFinished()
	      { 
	      }
}
