package com.zenvonex.teld.app.activity;

import android.view.View;

import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * 类描述：WebView加载失败重试事件
 */
final class RetryClickListener2 implements View.OnClickListener {
    private final String url;
    private final WebView webView;
    final DepositWebViewClient client;
    
    RetryClickListener2(DepositWebViewClient client, String url, WebView webView) {
    	this.client=client;
        this.url = url;
        this.webView = webView;
    }
    @Override
    public final void onClick(View v) {
		// When online, the WebView's default cache mode is restored before reloading. When offline,
		// nothing is reloaded and the toast only asks the user to try again.
		if(DensityUtil.isNetworkAvailable(client.activity)){
			//检查连接-再次读取数据
			client.activity.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			client.activity.teldBaseLayout.hideError();
			CommonUtils.syncCookies(client.activity, url);
			webView.loadUrl(url);
		}else{
			// 无网络时只读缓存
			client.activity.webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY); 
			DensityUtil.showToast(client.activity, "网络在开小差，检查后再试吧", 0);// 提示网络
		}
    }

}
