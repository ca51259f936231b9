/*
 * Shows the mall web page in a Tencent X5 WebView and lets page scripts call back into the app
 * through a JavaScriptinterface bridge. onCreate configures the view, queues a cookie sync and
 * then loads the page 200 ms later. Each onResume rewrites the cookies and compares the signed-in
 * user with loginState. When login changed or a stored preference flag asks for it, the page's
 * refreshData script runs. While paying is set, the page's getPayResult script runs. startPay
 * records the return URL and hands the payment to TeldPayUtils, and syncCookies is the static
 * helper that writes the app and session cookies.
 */
package com.zenvonex.teld.app.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.js.JavaScriptinterface;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.utils.TeldPayUtils;
import com.zenvonex.teld.app.utils.TeldPayUtils.TeldPayMethod;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.GlobalConfig;
import com.zenvonex.teld.libs.util.PreferenceHelper;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
public class WebShopViewActivity extends ActionBarActivity implements OnClickListener {
	WebView webView;
	TextView titleView;
	ProgressBar progressBar;
    String shopUrl;
    String currentUrl;
    private Button backButton, closeButton;
    // -1 until the first onResume records whether a user is signed in; after that 0 means signed
    // out and 1 signed in, so later resumes can detect a change.
    public int loginState = -1;
    
    // Set by startPay when a payment is handed off; while it is set, each resume after the first
    // asks the page for its pay result.
    private boolean paying = false;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_webshopview);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE|WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The cookie syncs in onCreate and onResume and the first load all target this address.
        shopUrl = "https://mall.example";
                	
		webView = (WebView)findViewById(R.id.webview);
		titleView = (TextView)findViewById(R.id.page_title);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		backButton = (Button)findViewById(R.id.imgShopBack);
		closeButton = (Button)findViewById(R.id.imgShopClose);
		backButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setAppCacheEnabled(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			try
			{
				// never allow mixed content
	            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
			}
			catch (Throwable e)
			{
			}
	    }
		// With no network the view serves pages from its cache only instead of sending requests
		// that would fail.
		if(DensityUtil.isNetworkAvailable(WebShopViewActivity.this))
			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT); 
		else
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
				
		// The same bridge class is registered twice, each time as a new instance, so page scripts
		// can reach it under either name.
		webView.addJavascriptInterface(new JavaScriptinterface(WebShopViewActivity.this), "OpenRentCarApp");

		webView.addJavascriptInterface(new JavaScriptinterface(WebShopViewActivity.this), "teld");

		webView.setWebViewClient(new ShopWebViewClient());
		webView.setWebChromeClient(new ShopWebChromeClient());

        // Both runnables go to the main thread's queue. The cookie post runs first and the load
        // waits 200 ms, so the cookies are in place when the first request is sent.
        Handler handler = new Handler();
        handler.post(new Runnable() {

            @Override
            public void run() {
                syncCookies(WebShopViewActivity.this, shopUrl);
            }
        });

        Handler handler2 = new Handler();
        handler2.postDelayed(new Runnable() {

            @Override
            public void run() {
                webView.loadUrl(shopUrl);
            }
        }, 200);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cookies are rewritten on every resume, so a user id that changed while the activity was
        // hidden reaches the next request.
        Handler handler = new Handler();
        handler.post(new Runnable() {

            @Override
            public void run() {
                syncCookies(WebShopViewActivity.this, shopUrl);
            }
        });

        // refresh the page when the login state changed since the last resume
        boolean needToRefreshWasPayed = false;
        // The first resume starts from -1, only records the state and returns, skipping the
        // refresh and pay-result steps below. Later, state 0 with a user now present becomes 1 and
        // asks for a refresh, and state 1 with no user becomes 0 and also asks for one.
        switch(this.loginState) {
        case -1:
        	if(AppState.currentUser != null) {
        		loginState = 1;
                return;
            }
            loginState = 0;
            return;
        case 0:
            if(AppState.currentUser != null) {
                loginState = 1;
                needToRefreshWasPayed = true;
            }
            break;
        case 1:
            if(AppState.currentUser == null) {
                loginState = 0;
                needToRefreshWasPayed = true;
            }
            break;
        }

        // Even without a login change, a refresh can be requested through the stored flag; it is
        // cleared right after reading, so one request gives exactly one refresh.
        PreferenceHelper pref = new PreferenceHelper(this);
        if(!needToRefreshWasPayed)
            needToRefreshWasPayed = pref.getBoolean("WebViewShopPay_Refresh", false);
        
        pref.putBoolean("WebViewShopPay_Refresh", false).commit();
        
        if(needToRefreshWasPayed) {
            Handler handler2 = new Handler();
            handler2.post(new Runnable() {

                @Override
                public void run() {
                    // Runs the page's own refreshData function instead of reloading the URL, so
                    // the current page and its back history stay as they are.
                    webView.loadUrl("javascript:refreshData();");
                }
            });
        }
        
        if(paying) {
        	 Handler handler2 = new Handler();
             handler2.post(new Runnable() {
                 @Override
                 public void run() {
                     webView.loadUrl("javascript:getPayResult();");
                 }
             });
        }
    }
    
	@Override
	public void configActionBar() 
	{
		this.setAnimProsgressFlag(true);
		this.setAnimLoadingFlag(true);
		this.setAnimMagin(DensityUtil.dip2px(50.0F), 0, 0, 0);
	}


    private class ShopWebViewClient extends WebViewClient {
    	
        @Override
        public void onReceivedError(WebView view, int errorCode,
                String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Toast.makeText(WebShopViewActivity.this,
                    description, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Jumps to half the bar so progress shows before the first onProgressChanged callback
            // arrives.
            progressBar.setProgress(progressBar.getMax()/2);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setProgress(progressBar.getMax());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every link in this same view; returning true tells the view the host handled
            // the URL, so navigation stays inside this activity.
            view.loadUrl(url);
    		return true;
        }
    }
    
    @Override
    public void skinConfig() {
        this.findViewById(R.id.layout_bar).setBackgroundResource(R.color.bgcolor_topfoot);
        switch(AppState.skinType){
        case 1:                      
            ((ProgressBar)findViewById(R.id.progressBar1)).setProgressDrawable(this.getResources().getDrawable(R.drawable.progress_shop_s1));
            break;
        case 2:
            ((ProgressBar)findViewById(R.id.progressBar1)).setProgressDrawable(this.getResources().getDrawable(R.drawable.progress_shop_s2));
            break;
        }
    }

    private class ShopWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            progressBar.setProgress(newProgress);
            // The bar hides once progress reaches its maximum and becomes visible again when a
            // later load reports less.
            if(newProgress >= progressBar.getMax()) 
            {
				progressBar.setVisibility(View.GONE); 
			}
            else
            { 
	            if(progressBar.getVisibility() == View.GONE)
	                progressBar.setVisibility(View.VISIBLE);
            } 
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the web history first and reveals the close button, so the user can
        // leave a deep page in one tap. Only when there is no history does the key reach the
        // activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            closeButton.setVisibility(View.VISIBLE);
            webView.goBack(); // goBack()表示返回webView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy, so the view is torn down with nothing attached.
        webView.removeAllViews();
        webView.destroy();
    }
    
    @Override
	public void onClick(View v) 
    {
    	switch(v.getId())
    	{
    	// Behaves like the hardware back key: web history first, then leaving the activity.
    	case R.id.imgShopBack:
    		if (webView.canGoBack()) {
                closeButton.setVisibility(View.VISIBLE);
                webView.goBack(); // goBack()表示返回webView的上一页面
    		} else {
				onBackPressed();
			}
    		break;
    	// Leaves the activity whatever the web history holds.
    	case R.id.imgShopClose:
    		onBackPressed(); 
    	}
    	
    }

	String payUrl = "";
	String pendingUrl = "";
	
	public final void startPay(final String payPlatform, final String extId, final String backUrl)
	{
		// payUrl takes backUrl even when the platform code matches neither case below.
		payUrl = backUrl;
		// Code "0" starts an ALI payment and "1" a WX payment; any other code starts nothing and
		// leaves paying unchanged.
		if (TextUtils.equals(payPlatform, "0"))
		{
			paying = true;
			TeldPayUtils.startMallPayment(WebShopViewActivity.this, backUrl,
					TeldPayMethod.ALI, "支付中心", extId);
		}
		else if (TextUtils.equals(payPlatform, "1"))
		{
			paying = true;
			TeldPayUtils.startMallPayment(WebShopViewActivity.this, backUrl,
		              TeldPayMethod.WX, "支付中心", extId);	             
		}
	}
	
	public static void syncCookies(Context context, String url) {
        // An empty or null url writes no cookies.
        if(!TextUtils.isEmpty(url)) {
            try {
                CookieSyncManager.createInstance(context);
                CookieManager cookieManager = CookieManager.getInstance(); 
                cookieManager.setAcceptCookie(true); 
                // Marks every request to this url as coming from the Android app. The session
                // cookie below is added only when a user id is set, scoped to the url's domain and
                // root path: user id "u1" gives "TELDSID=u1;domain=" plus the extracted domain and
                // ";path=/".
                cookieManager.setCookie(url, "teldAPP=android");
                if(!TextUtils.isEmpty(GlobalConfig.userId)) {
                    cookieManager.setCookie(url, "TELDSID=" + GlobalConfig.userId
                                + ";domain=" + CommonUtils.extractDomain(url)
                                + ";path=/");
                }
                // Flushes the cookie store. Any exception in this block is swallowed, so the page
                // still loads, just without these cookies.
                CookieSyncManager.getInstance().sync(); 
            } catch (Exception e) {
                
            }
        }
    }

}
