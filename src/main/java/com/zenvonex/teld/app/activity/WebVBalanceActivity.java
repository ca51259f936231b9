/*
 * Shows the balance recharge web page and turns the page's recharge call into a native payment.
 * onCreate picks the channel for the recharge URL from the pay way saved last time and whether
 * WeChat is usable. It registers BalanceRechargeH5, whose recharge method saves the pay way and
 * amount, signs the request extras with MD5 and starts the payment through TeldPayUtils.
 * onActivityResult for request 5000 opens the success screen or reloads the page. onResume reloads
 * when the user id no longer matches lastToken, and onBackPressed clears the cookie store before
 * leaving.
 */
package com.zenvonex.teld.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.js.JavaScriptinterface;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.utils.EventTracker;
import com.zenvonex.teld.app.utils.PayUrlBuilder;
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

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

@SuppressLint("SetJavaScriptEnabled")
public class WebVBalanceActivity extends ActionBarActivity {
	public WebView webView;
	ProgressBar progressBar;
	String rechargeUrl;
	private Button rechargeButton ;
	/**
	 * 3 for skin type 1 and 4 for any other skin; passed to every recharge URL build.
	 */
	int channelStyle;
	private boolean 	wxAvailable;
	private String payWay;
	/**
	 * User id the page's cookies were last synced with, compared in onResume.
	 */
	private String lastToken;
	/**
	 * Amount from the latest recharge call, passed to the success screen.
	 */
	String money;
	
	String payChannels = "WX_ALI_UN";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_balance);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE|WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		CommonUtils.setTitleBar(this, "余额充值");
		webView = (WebView) findViewById(R.id.webview);
		rechargeButton = (Button)findViewById(R.id.btnOptionH);
		rechargeButton.setText("替TA充值");
		rechargeButton.setVisibility(View.VISIBLE);
		CommonUtils.applyButtonTextColor(this, rechargeButton);
		rechargeButton.setOnClickListener(new WebVBalanceOpenListener(this));

		// WeChat counts as available if either check passes; the channel list then holds all three
		// channels, otherwise WX is dropped.
		if(CommonUtils.isWeixinInstalled(this) || CommonUtils.isWeixinSupported(this))
        {
			wxAvailable = true;
			payChannels = "WX_ALI_UN";
        }
		else
		{
			wxAvailable = false;
			payChannels = "ALI_UN";
		}
		// The pay way that recharge() saved last time, so the page can open on that channel; ""
		// when none was saved.
		payWay = new PreferenceHelper(this).getString("payWay", "");
		if(AppState.skinType == 1) {
			channelStyle = 3;
		} else {
			channelStyle = 4;
		}
		// A saved "WX" falls back to ALI when WeChat is not available. An empty or unknown value
		// takes the default branch: WX if available, else ALI.
		switch(payWay){
		case "WX":
			if(wxAvailable)
				rechargeUrl = PayUrlBuilder.buildRechargeUrl("", "WX", channelStyle);
			else
				rechargeUrl = PayUrlBuilder.buildRechargeUrl("", "ALI", channelStyle);
			break;
		case "ALI":
			rechargeUrl = PayUrlBuilder.buildRechargeUrl("", "ALI", channelStyle);
			break;
		case "UN":
			rechargeUrl = PayUrlBuilder.buildRechargeUrl("", "UN", channelStyle);
			break;
        default:
			if(wxAvailable)
				rechargeUrl = PayUrlBuilder.buildRechargeUrl("", "WX", channelStyle);
			else
				rechargeUrl = PayUrlBuilder.buildRechargeUrl("", "ALI", channelStyle);
        	break;
		}
		
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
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
		if(DensityUtil.isNetworkAvailable(WebVBalanceActivity.this))
			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT); 
		else
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
		
		// The page calls recharge through this name.
		webView.addJavascriptInterface(new BalanceRechargeH5(WebVBalanceActivity.this), "BalanceRechargeH5");

		webView.addJavascriptInterface(new JavaScriptinterface(WebVBalanceActivity.this), "teld");

		webView.setWebViewClient(new WebVBalanceWebViewClient(this, (byte) 0));
		webView.setWebChromeClient(new WebVBalanceChromeClient(this, (byte) 0));
		
		// Records which user id the first cookie sync used, so onResume can tell when it changes.
		lastToken = GlobalConfig.userId;
		CommonUtils.syncCookies(WebVBalanceActivity.this, rechargeUrl);
		webView.loadUrl(rechargeUrl);
		skinConfig();
		EventTracker.trackEvent(this, getString(R.string.val_enter_recharge));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// TextUtils.equals treats two nulls as equal, so the page reloads, with cookies synced
		// first, only when the id actually differs.
		if(!TextUtils.equals(lastToken, GlobalConfig.userId))
		{
			lastToken = GlobalConfig.userId;
			CommonUtils.syncCookies(WebVBalanceActivity.this, rechargeUrl);
			webView.loadUrl(rechargeUrl);
		}
		
	}
	
	private class BalanceWebViewClient extends WebViewClient {

	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return false;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description,
				String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			Toast.makeText(WebVBalanceActivity.this, 
					description, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Jumps to half the bar so progress shows before the first progress callback.
			progressBar.setProgress(progressBar.getMax()/2);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			progressBar.setProgress(progressBar.getMax());
		}
	}

	private class BalanceWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			progressBar.setProgress(newProgress);
			// Hides the bar once progress reaches its maximum.
			if(newProgress >= progressBar.getMax())
				progressBar.setVisibility(View.GONE);
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the web history before it reaches the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		webView.removeAllViews();
		webView.destroy();
	}
	
	@Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
		// Only results for request 5000 are handled. 5003 and 5005 resync the cookies and reload
		// rechargeUrl, which recharge() may have switched to the channel just used; other result
		// codes do nothing.
		if(requestCode == 5000)
		{
			 switch(resultCode){
		 		case 5001:
		 			EventTracker.trackEvent(this, getString(R.string.val_recharge_paysuccess));
		 			Bundle bundle1 = new Bundle();
					bundle1.putString("money", money);
					// Passes the amount stored by the last recharge call; finish() ensures back
					// from the success screen does not return here.
					startNextActivity(bundle1, PaymentSuccessActivity.class);
					finish();
					break;
		 		case 5003:
					CommonUtils.syncCookies(WebVBalanceActivity.this, rechargeUrl);
					webView.loadUrl(rechargeUrl);
					break;
                case 5005:
                    CommonUtils.syncCookies(this, rechargeUrl);
                    webView.loadUrl(rechargeUrl);
                    break;
		 	}
		}
    }
	
	@Override
	public void skinConfig() {
        switch(AppState.skinType){
        case 1:                      
            ((ProgressBar)findViewById(R.id.progressBar1)).setProgressDrawable(this.getResources().getDrawable(R.drawable.progress_shop_s1));
            break;
        case 2:
            ((ProgressBar)findViewById(R.id.progressBar1)).setProgressDrawable(this.getResources().getDrawable(R.drawable.progress_shop_s2));
            break;
        }
	}
	
	@Override
	public void configActionBar() 
	{
		this.setAnimProsgressFlag(true);
		this.setAnimLoadingFlag(true);
		this.setAnimMagin(DensityUtil.dip2px(50.0F), 0, 0, 0);
	}
	
	@Override
	public void onBackPressed() {
        try {
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
			// Removes every cookie in the X5 store, not only the recharge page's. A failure is
			// printed and leaving still goes ahead.
			cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
        	e.printStackTrace();
        }
        super.onBackPressed();
    }

	/**
	 * Bridge object the page calls; it keeps the activity so it can store the amount and switch
	 * rechargeUrl.
	 */
	public static class BalanceRechargeH5 {
		final WebVBalanceActivity activity;
		public BalanceRechargeH5(WebVBalanceActivity activity){
			this.activity = activity;
		}
		
		@JavascriptInterface
		public void recharge(String payWay, String money, String activityId, String promotionId, String payPlatformName)
		{
			// Saved before any check, so even an offline or logged-out attempt changes the channel
			// preselected next time.
			new PreferenceHelper(activity).putString("payWay", payWay).commit();
			activity.money = money;
			if (DensityUtil.isNetworkAvailable(activity)) {
			// Without a signed-in user it only opens the login screen; no payment starts.
			if(AppState.currentUser == null){
				activity.startNextActivity(null, LoginActivity.class);	
			}
			else
			{
				HashMap<String, String> extras = new HashMap<String, String> ();
				// billsource "1" is sent with every payment.
				extras.put("billsource", "1");
				// A null or empty activity id selects the shorter signature without activity and
				// promotion ids.
				if (activityId != null && !"".equals(activityId)) 
				{
					MessageDigest mdInst = null;
					try {
						extras.put("appID", "YOUR_APP_ID");
						extras.put("activityID", activityId);
						extras.put("promotionID", promotionId);
						mdInst = MessageDigest.getInstance("MD5");
						// Fields are joined with "^" in a fixed order: user id "u1", money "50",
						// activity "a", promotion "p" hash "u1^50^a^p^" followed by the appID
						// value.
						extras.put("sign", MD5( GlobalConfig.userId + "^" + money + "^" + activityId + "^" + promotionId + "^YOUR_APP_ID", mdInst));
					} 
					catch (NoSuchAlgorithmException e) {
						e.printStackTrace();
					}
				} 
				else 
				{
					MessageDigest mdInst = null;
					try {
						extras.put("appID", "YOUR_APP_ID");
						mdInst = MessageDigest.getInstance("MD5");
						// For user id "u1" and money "50" the hashed text is "u1^50^" followed by
						// the appID value.
						extras.put("sign", MD5(GlobalConfig.userId + "^" + money + "^YOUR_APP_ID", mdInst));
					} 
					catch (NoSuchAlgorithmException e) {
						e.printStackTrace();
					}
				}
		        
				// An unknown pay way starts no payment and sends no event.
				switch(payWay)
		    	{
		    		case "ALI":
		    			// money must parse as a float or NumberFormatException is thrown. Zero or
		    			// a negative amount shows a toast and starts no payment, but the tracking
		    			// event below is still sent.
		    			if(Float.parseFloat(money)<=0){
		    				DensityUtil.showToast(activity, "充值金额输入错误", 0);
		    			}
		                else{
		                	TeldPayUtils.startPaymentWithExtras(activity, money, TeldPayMethod.ALI, "支付中心", extras);
		                	// Switching rechargeUrl makes a later reload from onActivityResult or
		                	// onResume open on the channel just used.
		                	activity.rechargeUrl = PayUrlBuilder.buildRechargeUrl("", "ALI", activity.channelStyle);
		                }
		    			HashMap<String, String> values = new HashMap<String, String> ();
		        		values.put("isRechargeForSelf", "yes");
		        		values.put("rechargeChannel", "ALI");
		        		EventTracker.trackEvent(activity, activity.getString(R.string.val_recharge),values);
		                break;
		    		case "WX":
		    			if(Float.parseFloat(money)<=0){
		    				DensityUtil.showToast(activity, "充值金额输入错误", 0);
		    			}
		                else{
		                	TeldPayUtils.startPaymentWithExtras(activity, money, TeldPayMethod.WX, "支付中心", extras);
		                	activity.rechargeUrl = PayUrlBuilder.buildRechargeUrl("", "WX", activity.channelStyle);
		                }
		    			values = new HashMap<String, String> ();
		        		values.put("isRechargeForSelf", "yes");
		        		values.put("rechargeChannel", "WX");
		        		EventTracker.trackEvent(activity, activity.getString(R.string.val_recharge),values);
		                break;
		            case "UN":
		            	if(Float.parseFloat(money)<=0){
		    				DensityUtil.showToast(activity, "充值金额输入错误", 0);
		    			}
		                else{
		                	TeldPayUtils.startPaymentWithExtras(activity, money, TeldPayMethod.UN, "支付中心", extras);
		                	activity.rechargeUrl = PayUrlBuilder.buildRechargeUrl("", "UN", activity.channelStyle);
		                }   
		            	values = new HashMap<String, String> ();
		        		values.put("isRechargeForSelf", "yes");
		        		values.put("rechargeChannel", "UN");
		        		EventTracker.trackEvent(activity, activity.getString(R.string.val_recharge),values);
		                break;
		        }
			}
			}
			else
			{
				// Offline, only a toast is shown; the pay way and amount were already stored
				// above.
				DensityUtil.showToast(activity, "网络在开小差，检查后再试吧", 0);
			}
		}
		
		/**
		 * Feeds the source's bytes in the platform default charset into the digest; digest()
		 * finishes the hash and resets the instance. MD5 gives 16 bytes, returned as 32 lowercase
		 * hex characters.
		 */
		public String MD5(String source, MessageDigest mdInst){
			mdInst.update(source.getBytes());//使用指定的字节更新摘要
			byte[] md = mdInst.digest();      //通过执行诸如填充之类的最终操作完成哈希计算
			return bytes2Hex(md);
		}
		private String bytes2Hex(byte[] bts) {
			String des="";
			String tmp=null;
			   for (int i=0; i<bts.length; i++) {
				   // The 0xFF mask turns a negative byte into 0 to 255: byte -1 gives "ff" instead
				   // of "ffffffff".
				   tmp=(Integer.toHexString(bts[i] & 0xFF));
				   // Single-digit values are padded, so 0x0a becomes "0a" and every byte takes
				   // exactly two characters.
				   if(tmp.length()==1) {
					   des+="0";
				   }
				   des+=tmp;
			   }
			return des;
		}
	}
}
