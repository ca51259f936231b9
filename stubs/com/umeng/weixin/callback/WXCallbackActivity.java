/* Stand-in for Umeng's com.umeng.weixin.callback.WXCallbackActivity (Umeng share and sign-in is not served; see stubs/README). */
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareAPI;

/**
 * The screen WeChat returns to after a share. WeChat's open SDK reads the answer from the intent;
 * the pending share's listener gets it, and the screen closes.
 */
public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXAPIFactory.createWXAPI(this, null, false).handleIntent(getIntent(), this);
		finish();
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		UMShareAPI.get(this).onWXResp(resp.errCode);
	}
}
