/*
 * Loads a deposit payment page in a WebView. The URL is built from the saved "depositPayWay"
 * preference, whether the WX client is available, the skin, and the payChannels list. The user id
 * at load time is kept in lastToken, and onResume reloads the page with fresh cookies when that id
 * has changed. onActivityResult handles request code 5000: 5001 opens DepositActivity with the
 * deposit amount, while 5003 and 5005 sync cookies and reload. onBackPressed clears cookies before
 * leaving.
 */
package com.zenvonex.teld.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.js.JavaScriptinterface;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.utils.EventTracker;
import com.zenvonex.teld.app.utils.PayUrlBuilder;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.GlobalConfig;
import com.zenvonex.teld.libs.util.PreferenceHelper;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

@SuppressLint("SetJavaScriptEnabled")
public class WebVDepositActivity extends ActionBarActivity {
	/**
	 * Each branch of the payWay switch in onCreate replaces this initial value before anything is
	 * loaded.
	 */
	private String depositUrl = "https://cv.charging.example/Recharge/RechargeDeposit";
	public WebView webView;
	ProgressBar progressBar;
	/**
	 * GlobalConfig.userId at the last load. onResume compares against it to decide whether to
	 * reload.
	 */
	private String lastToken;
	private String payWay;// 支付方式
	private boolean wxAliAvailable;
	/**
	 * Taken from the "depositPrice" extra. It is null when the intent has no extras and is passed
	 * on to DepositActivity.
	 */
	public String depositAmount;
	private int skinType;
	/**
	 * Set to "ALI_UN" when WX is unavailable and passed into every buildDepositUrl call.
	 */
	private String payChannels = "WX_ALI_UN";// 支付渠道
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		if (getIntent().getExtras() != null) {
			depositAmount = getIntent().getExtras().getString("depositPrice");
		}

		CommonUtils.setTitleBar(this, "充押金");

		webView = (WebView) findViewById(R.id.webview);

		// 判断是否安装或支持微信
		if (CommonUtils.isWeixinInstalled(this)
				|| CommonUtils.isWeixinSupported(this)) {
			wxAliAvailable = true;
			payChannels = "WX_ALI_UN";
		} else {
			wxAliAvailable = false;
			payChannels = "ALI_UN";
		}

		// Uses its own key, "depositPayWay", separate from the "payWay" key used by the balance
		// recharge pages. An empty value picks the default branch.
		payWay = new PreferenceHelper(this).getString("depositPayWay", "");
		if (AppState.skinType == 1) {
			skinType = 3;
		} else {
			skinType = 4;
		}
		// 没有传递支付类型时默认走微信支付宝
		switch (payWay) {
		case "UN":
			depositUrl = PayUrlBuilder.buildDepositUrl("UN", skinType,
					payChannels);
			break;
		case "WX":
			if (wxAliAvailable)
				depositUrl = PayUrlBuilder.buildDepositUrl("WX", skinType,
						payChannels);
			else
				depositUrl = PayUrlBuilder.buildDepositUrl("ALI", skinType,
						payChannels);
			break;
		case "ALI":
			depositUrl = PayUrlBuilder.buildDepositUrl("ALI", skinType,
					payChannels);
			break;
		default:
			if (wxAliAvailable)
				depositUrl = PayUrlBuilder.buildDepositUrl("WX", skinType,
						payChannels);
			else
				depositUrl = PayUrlBuilder.buildDepositUrl("ALI", skinType,
						payChannels);
			break;
		}

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true); // 开启 DOM storage API
															// 功能
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setAppCacheEnabled(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			try {
				webView.getSettings().setMixedContentMode(
						android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
			} catch (Throwable e) {
			}
		}
		if (DensityUtil.isNetworkAvailable(this))
			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		else
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);

		webView.addJavascriptInterface(new JavaScriptinterface(this), "teld");
		webView.setWebViewClient(new DepositWebViewClient(this, (byte) 0));
		webView.setWebChromeClient(new WebVDepositChromeClient(this, (byte) 0));
		// Recorded at the first load. The onResume that follows onCreate then sees an equal id and
		// does not load the page twice.
		lastToken = GlobalConfig.userId;

		CommonUtils.syncCookies(this, depositUrl);
		webView.loadUrl(depositUrl);
		skinConfig();
		EventTracker.trackEvent(this, getString(R.string.val_enter_withdraw));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// TextUtils.equals treats two nulls as equal. A change from null to a real id, or between
		// ids, resyncs cookies and reloads.
		if (!TextUtils.equals(lastToken, GlobalConfig.userId)) {
			lastToken = GlobalConfig.userId;
			CommonUtils.syncCookies(this, depositUrl);
			webView.loadUrl(depositUrl);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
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
		// The bundle is built before the switch, so the "depositPrice" and "money" keys both carry
		// depositAmount to DepositActivity.
		Bundle bundle = new Bundle();
		bundle.putString("depositPrice", depositAmount);
		switch (requestCode) {
		case 5000:
			switch (resultCode) {
			case 5001:
				EventTracker.trackEvent(WebVDepositActivity.this,
						getString(R.string.val_deposit_recharge_success));
				bundle.putString("money", depositAmount);
				startNextActivity(bundle, DepositActivity.class);
				// finish() keeps Back from returning to the deposit page after success.
				finish();
				break;
			case 5003:
				// Cookies are synced again before each reload so the reloaded page gets the
				// current session.
				CommonUtils.syncCookies(this, depositUrl);
				webView.loadUrl(depositUrl);
				break;
			case 5005:
				CommonUtils.syncCookies(this, depositUrl);
				webView.loadUrl(depositUrl);
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void configActionBar() {
		setAnimProsgressFlag(true);
		setAnimLoadingFlag(true);
		setAnimMagin(DensityUtil.dpToPx(50), 0, 0, 0);
	}

	@Override
	public void skinConfig() {
		switch (AppState.skinType) {
		case 1:
			ProgressBar progress_blue = (ProgressBar)findViewById(R.id.progressBar);
			progress_blue.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_bluecolor));
			break;
		case 2:
			ProgressBar progress_green = (ProgressBar)findViewById(R.id.progressBar);
			progress_green.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_greencolor));
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// 清除cookie
		try {
			CookieSyncManager.createInstance(this);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.removeAllCookie();
			cookieManager.removeSessionCookie();
			CookieSyncManager.getInstance().sync();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onBackPressed();
	}
}
