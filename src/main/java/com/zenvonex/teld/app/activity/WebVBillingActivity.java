/*
 * Shows a fixed ticket page in a WebView with its own back and close buttons. onCreate only
 * configures the view and then posts WebVBillingLoadRunnable. Each resume posts
 * WebVBillingSkinRunnable. The back button, the close button and the hardware Back key navigate
 * web history or leave the screen. Leaving through onBackPressed clears every cookie first.
 */
package com.zenvonex.teld.app.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.js.JavaScriptinterface;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.app.utils.AppState;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
public class WebVBillingActivity extends ActionBarActivity implements
		View.OnClickListener {
	String billingUrl;
	WebView webView;
	TextView titleText;
	private Button closeButton;
	ProgressBar progressBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bill);
		getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
								| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		// A fixed address, unlike the other pages, which build their URL from a saved payment
		// channel.
		billingUrl = "https://wx.charging.example/Ticket/TicketAdd?TELDAppID=YOUR_APP_ID";

		webView = (WebView) findViewById(R.id.webview);
		titleText = (TextView) findViewById(R.id.title);

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		findViewById(R.id.back).setOnClickListener(this);
		closeButton = (Button) findViewById(R.id.close);
		closeButton.setOnClickListener(this);

		webView.addJavascriptInterface(new JavaScriptinterface(this), "teld");
		webView.addJavascriptInterface(new JavaScriptinterface(this), "teld");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true); // 开启 DOM storage API
															// 功能
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setAppCacheEnabled(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			try{
				webView.getSettings().setMixedContentMode(WebSettings.LOAD_NORMAL);
			} catch(Throwable e){}
		}
		if (DensityUtil.isNetworkAvailable(this))
			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		else
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);

		webView.setWebViewClient(new WebVBillingWebViewClient(this, (byte) 0));
		webView.setWebChromeClient(new WebVBillingChromeClient(this, (byte) 0));

		// A Handler created here is bound to the main thread. The runnable runs after onCreate
		// returns, not inside it.
		new Handler().post(new WebVBillingLoadRunnable(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Posted on every resume, so the runnable runs each time the activity returns to the
		// foreground.
		new Handler().post(new WebVBillingSkinRunnable(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			if (webView.canGoBack()) {
				// The close button appears once the user has stepped back in history. From then on
				// one tap leaves the page, whatever history remains.
				closeButton.setVisibility(View.VISIBLE);
				webView.goBack();
			} else {
				// With no web history left, the back button leaves through onBackPressed, which
				// clears cookies.
				onBackPressed();
			}
			break;
		case R.id.close:
			onBackPressed();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& webView.canGoBack()) {
			// The hardware Back key mirrors the on-screen back button when there is history.
			closeButton.setVisibility(View.VISIBLE);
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
	/**
	 * 配置ActionBar
	 */
	@Override
	public void configActionBar() {
		setAnimProsgressFlag(true);
		setAnimLoadingFlag(true);
		setAnimMagin(DensityUtil.dpToPx(50), 0,0, 0);
	}
	// Skin 1 sets the blue drawable and skin 2 the green one. Other skins leave the progress bar
	// unchanged.
	@Override
	public void skinConfig() {
		switch (AppState.skinType) {
		case 1:
			progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_bluecolor));
			break;
		case 2:
			progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_greencolor));
			break;
		default:
			break;
		}
	}
	
	// All cookies are removed and synced before super.onBackPressed, so the next visit starts
	// without the previous session. The close button and the back button with empty history both
	// come through here.
	@Override
	public void onBackPressed() {
		// 清除cookie
		CookieSyncManager.createInstance(this);
		CookieManager cm = CookieManager.getInstance();
		cm.removeAllCookie();
		CookieSyncManager.getInstance().sync();
		super.onBackPressed();
	}

}
