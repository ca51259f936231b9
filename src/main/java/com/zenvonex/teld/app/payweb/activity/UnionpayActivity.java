/*
 * Hosts the UN_WAP payment page in the imported WebView and records its outcome in
 * PayUtils.payResultStatus, which PayWebActivity.onResume reads. The page reports through Return,
 * exposed to scripts as TeldPaySDK, and the back key and cancel button also end the flow. A
 * UnionpayMessageHandler is shared with UnionpayWebViewClient and receives message 4 once setup is
 * done.
 */
package com.zenvonex.teld.app.payweb.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.payweb.utils.PayUtils;
import com.tencent.smtt.sdk.WebView;

@SuppressLint("InlinedApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class UnionpayActivity extends ActionBarActivity {

	WebView mWebView;
	String credential = "";
	/**
	 * While false, onKeyDown consumes every key, back included.
	 */
	boolean onKeyEnbleFlag = true;// 默认可以按返回键
	boolean blankFlag = false;// 是否加载网页超时

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.layout_unionpay);
		
		mWebView = (WebView) findViewById(R.id.webview_unionpay);
		mWebView.getSettings().setJavaScriptEnabled(true);

		Handler mHandler = new UnionpayMessageHandler(this);
		// WebViewClient
		mWebView.setWebViewClient(new UnionpayWebViewClient(this, mHandler));

		Bundle extrabd = new Bundle();
		extrabd = getIntent().getExtras();
		credential = extrabd.getString("credential");
		// Removes every <!-- and //--> marker from the credential, so <!--x//--> becomes x.
		credential = credential.replaceAll("<!--", "");
		credential = credential.replaceAll("//-->", "");

		// Exposes this activity's @JavascriptInterface methods, here Return, to page scripts under
		// the name TeldPaySDK.
		mWebView.addJavascriptInterface(this, "TeldPaySDK");
		mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.setVerticalScrollBarEnabled(false);
		mHandler.sendEmptyMessage(4);

		initView();
	}

	@JavascriptInterface
	public void Return(String resultCode, String logoPath) {
		// Only success, fail and cancel record a status and finish; any other code leaves the page
		// open and the status unchanged.
		if (resultCode.equals("success")) {
			PayUtils.payResultStatus = "success";
			finish();
		}
		if (resultCode.equals("fail")) {
			PayUtils.payResultStatus = "fail";
			finish();
		}
		if (resultCode.equals("cancel")) {
			PayUtils.payResultStatus = "cancel";
			finish();
		}
	}

	private void initView() {
		findViewById(R.id.id_btn_unpay_cancel).setOnClickListener(
				new CancelClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (onKeyEnbleFlag == false) {
			return true;

		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back counts as cancel; finish is requested before the superclass handles the key.
			PayUtils.payResultStatus = "cancel";
			finish();
			return super.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The WebView is emptied and destroyed after the superclass teardown.
		mWebView.removeAllViews();
		mWebView.destroy();
	}

	@Override
	public void configActionBar() {
		
	}

	@Override
	public void skinConfig() {
		
	}
}
