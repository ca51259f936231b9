/*
 * Shows a WebView page for topping up another user's balance, then starts the native payment for
 * whichever channel the page picks. onCreate builds payUrl from the saved "payWay" preference,
 * from whether the WX client is available, and from the current skin. It then loads payUrl with
 * two JavaScript bridges attached. The page calls BalanceRechargeH5.recharge, which saves the
 * channel, checks the network and login, and builds a signed extras map for TeldPayUtils. It also
 * updates the rechargeMoney and payUrl fields. onActivityResult reads those fields for request
 * code 5000: it opens the success screen or reloads payUrl.
 */
package com.zenvonex.teld.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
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
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

@SuppressLint("SetJavaScriptEnabled")
public class WebVBalanceOtherActivity extends ActionBarActivity {
	String payUrl;
	ProgressBar progressBar;
	public WebView webView;
	private String payWay;// 支付方式
	/**
	 * True when the WX client is installed or supported. A saved or default WX choice falls back
	 * to ALI when this is false.
	 */
	private boolean wxAliAvailable;
	
	String payChannels = "WX_ALI_UN";//支付渠道
	/**
	 * Skin code 1 becomes 3 and any other value becomes 4. The result is passed to every
	 * PayUrlBuilder.buildRechargeUrl call.
	 */
	int skinType;//皮肤类型
	/**
	 * Set by recharge() from the page's amount and read in onActivityResult for the success
	 * screen. It stays null if a result arrives before any recharge call.
	 */
	String rechargeMoney;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		CommonUtils.setTitleBar(this, "替TA充值");
		
		webView = (WebView) findViewById(R.id.webview);
		//判断是否安装或支持微信
		if (CommonUtils.isWeixinInstalled(this) || CommonUtils.isWeixinSupported(this)) {
			wxAliAvailable = true;
			payChannels = "WX_ALI_UN";
		}else{
			wxAliAvailable = false;
			payChannels = "ALI_UN";
		}

		// The last channel saved by recharge(). An empty string, the default, falls to the default
		// branch. For example, a saved "WX" on a device without WX loads the ALI URL.
		payWay = new PreferenceHelper(this).getString("payWay", "");
		if (AppState.skinType == 1) {
			skinType = 3;
		} else {
			skinType = 4;
		}
		//没有传递支付类型时默认走微信支付宝
		switch (payWay) {
		case "UN":
			payUrl = PayUrlBuilder.buildRechargeUrl("1", "UN",skinType);
			break;
		case "WX":
			if (wxAliAvailable)
				payUrl = PayUrlBuilder.buildRechargeUrl("1", "WX",skinType);
			else
				payUrl = PayUrlBuilder.buildRechargeUrl("1", "ALI",skinType);
			break;
		case "ALI":
			payUrl = PayUrlBuilder.buildRechargeUrl("1", "ALI",skinType);
			break;
		default:
			if (wxAliAvailable)
				payUrl = PayUrlBuilder.buildRechargeUrl("1", "WX",skinType);
			else
				payUrl = PayUrlBuilder.buildRechargeUrl("1", "ALI",skinType);
			break;
		}

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true); // 开启 DOM storage API 功能
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setAppCacheEnabled(true);
		// Mixed-content mode exists only from API 21. Any Throwable is swallowed so the remaining
		// setup still runs.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			try {
				webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
			} catch (Throwable e) {
			}
		}
		// Cache mode is chosen once, here. If the device is offline at creation, the page is
		// served only from cache.
		if (DensityUtil.isNetworkAvailable(this))
			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		else
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);

		// The page reaches recharge() through the name "BalanceRechargeH5". JavaScriptinterface is
		// exposed separately as "teld".
		webView.addJavascriptInterface(new BalanceRechargeH5(), "BalanceRechargeH5");
		webView.addJavascriptInterface(new JavaScriptinterface(this), "teld");
		
		webView.setWebViewClient(new WebVBalanceOtherWebViewClient(this, (byte) 0));
		webView.setWebChromeClient(new WebVBalanceOtherChromeClient(this, (byte) 0));
		// Runs before loadUrl so whatever it prepares for payUrl is in place for the first
		// request.
		CommonUtils.syncCookies(this, payUrl);
		webView.loadUrl(payUrl);
		skinConfig();
		EventTracker.trackEvent(this, getString(R.string.val_enter_other_recharge));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through web history first. The activity handles the key normally only when
		// there is no history left.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& webView.canGoBack()) {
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
		switch (requestCode) {
		case 5000:
			switch (resultCode) {
			// Success passes rechargeMoney as "money" to PaymentSuccessActivity. finish() keeps
			// Back from returning to the payment page.
			case 5001:
				EventTracker.trackEvent(this, getString(R.string.val_othermobile_recharge_paysuccess));
				Bundle bundle = new Bundle();
				bundle.putString("money", rechargeMoney);
				startNextActivity(bundle, PaymentSuccessActivity.class);
				finish();

				break;
			// 5003 and 5005 reload payUrl. recharge() may have switched that URL to the last
			// channel tried.
			case 5003:
				webView.loadUrl(payUrl);
				break;
			case 5005:
				webView.loadUrl(payUrl);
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

	public class BalanceRechargeH5 {

		@JavascriptInterface
		public void recharge(String billSource, String payNum, String activityId, String promotionId, String mobile) {
			// The channel is saved before any check. Even an attempt stopped by no network or no
			// login sets the default channel for the next launch.
			new PreferenceHelper(WebVBalanceOtherActivity.this).putString("payWay", billSource).commit();

			rechargeMoney = payNum;
			if (!DensityUtil.isNetworkAvailable(WebVBalanceOtherActivity.this)) {
				DensityUtil.showToast(WebVBalanceOtherActivity.this, "网络在开小差，检查后再试吧", Toast.LENGTH_SHORT);
				return;
			}
			
			// With no logged-in user, the login screen opens and nothing is paid. The page has to
			// call recharge again afterwards.
			if (AppState.currentUser == null) {
				startNextActivity(null, LoginActivity.class);
				return;
			}

			HashMap<String, String> extrasMap = new HashMap<>();
			extrasMap.put("billsource", "1");
			
			try {
				// Without an activityId, the sign is the MD5 of userId^payNum^mobile^appID. With
				// one, activityId and promotionId are inserted after payNum. If MD5 is
				// unavailable, the stack trace is printed and the map carries no "sign" entry.
				if (activityId == null || "".equals(activityId)) {
					MessageDigest md = MessageDigest.getInstance("MD5");
					extrasMap.put("appID", "YOUR_APP_ID");
					extrasMap.put("sign", MD5(GlobalConfig.userId + "^" + payNum + "^" + mobile + "^" + "YOUR_APP_ID", md));
				} else {
					extrasMap.put("appID", "YOUR_APP_ID");
					extrasMap.put("activityID", activityId);
					extrasMap.put("promotionID", promotionId);
					MessageDigest md = MessageDigest.getInstance("MD5");
					extrasMap.put("sign", MD5(GlobalConfig.userId + "^" + payNum + "^" + activityId + "^" + promotionId + "^" + mobile + "^" + "YOUR_APP_ID", md));
				}
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
			
			extrasMap.put("mobile", mobile);
			// A billSource other than UN, WX or ALI starts no payment and logs no event. Only the
			// preference was written.
			switch (billSource) {
				case "UN":
					// The amount must parse as a float above zero. For example, "0" only shows the
					// toast. The tracking event below fires in both cases.
					if (Float.parseFloat(payNum) <= 0.0F) {
						DensityUtil.showToast(WebVBalanceOtherActivity.this, "充值金额输入错误", Toast.LENGTH_SHORT);
					} else {
						TeldPayUtils.startPaymentWithExtras(WebVBalanceOtherActivity.this, payNum, TeldPayMethod.UN, "支付中心",extrasMap);
						// The page URL is switched to the channel just used, so a 5003 or 5005
						// result reloads with that channel selected.
						payUrl = PayUrlBuilder.buildRechargeUrl("1", "UN",skinType);//支付类型应根据支付的渠道更新
					}
					HashMap<String, String> map = new HashMap<>();
					map.put("isRechargeForSelf", "no");
					map.put("rechargeChannel", "UN");
					EventTracker.trackEvent(WebVBalanceOtherActivity.this, getString(R.string.val_personal_recharge), map);
					break;
				case "WX":
					if (Float.parseFloat(payNum) <= 0.0F) {
						DensityUtil.showToast(WebVBalanceOtherActivity.this, "充值金额输入错误", Toast.LENGTH_SHORT);
					} else {
						TeldPayUtils.startPaymentWithExtras(WebVBalanceOtherActivity.this, payNum, TeldPayMethod.WX, "支付中心",extrasMap);
						payUrl = PayUrlBuilder.buildRechargeUrl("1", "WX",skinType);//支付类型应根据支付的渠道更新
					}
					HashMap<String, String> mapWX = new HashMap<>();
					mapWX.put("isRechargeForSelf", "no");
					mapWX.put("rechargeChannel", "WX");
					EventTracker.trackEvent(WebVBalanceOtherActivity.this, getString(R.string.val_personal_recharge), mapWX);
					break;
				case "ALI":
					if (Float.parseFloat(payNum) <= 0.0F) {
						DensityUtil.showToast(WebVBalanceOtherActivity.this, "充值金额输入错误", Toast.LENGTH_SHORT);
					} else {
						TeldPayUtils.startPaymentWithExtras(WebVBalanceOtherActivity.this, payNum, TeldPayMethod.ALI, "支付中心",extrasMap);
						payUrl = PayUrlBuilder.buildRechargeUrl("1", "ALI",skinType);//支付类型应根据支付的渠道更新
					}
					HashMap<String, String> mapALI = new HashMap<>();
					mapALI.put("isRechargeForSelf", "no");
					mapALI.put("rechargeChannel", "ALI");
					EventTracker.trackEvent(WebVBalanceOtherActivity.this, getString(R.string.val_personal_recharge), mapALI);
					break;
			}
		}

		/**
		 * getBytes() uses the platform default charset, and digest() resets md after hashing. The
		 * result is 32 lowercase hex characters.
		 */
		public String MD5(String strSrc, MessageDigest md) {
			byte[] bt = strSrc.getBytes();
			md.update(bt);
			String strDes = bytes2Hex(md.digest()); // to HexString
			return strDes;
		}

		private String bytes2Hex(byte[] bts) {
			String des = "";
			String tmp = null;
			for (int i = 0; i < bts.length; i++) {
				// The 0xFF mask turns a signed byte into 0 to 255. For example, -1 gives "ff", and
				// 10 gives "a", which is padded to "0a".
				tmp = (Integer.toHexString(bts[i] & 0xFF));
				if (tmp.length() == 1) {
					des += "0";
				}
				des += tmp;
			}
			return des;
		}
	}

	@Override
	public void skinConfig() {
		switch (AppState.skinType) {
		case 1:
			ProgressBar progress_blue = (ProgressBar) findViewById(R.id.progressBar);
			progress_blue.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_bluecolor));
			break;
		case 2:
			ProgressBar progress_green = (ProgressBar) findViewById(R.id.progressBar);
			progress_green.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_greencolor));
			break;

		default:
			break;
		}
	}
}
