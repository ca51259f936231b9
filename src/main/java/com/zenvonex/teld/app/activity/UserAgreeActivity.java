/*
 * Shows the user agreement page in a WebView with JavaScript enabled, using custom client helpers
 * built with this activity. The page loads once in onCreate, and a custom drawable styles the
 * progress bar. The back button closes the screen, and onDestroy tears the WebView down.
 */
package com.zenvonex.teld.app.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.tencent.smtt.sdk.WebView;

@SuppressLint("SetJavaScriptEnabled")
public class UserAgreeActivity extends ActionBarActivity implements View.OnClickListener {
	WebView webView;
	ProgressBar progressBar;
	private RelativeLayout titleBar;
	/**
	 * Loaded once in onCreate; nothing here reloads it.
	 */
	String url = "https://www.chargeapp.example/help/app/userProtocol.html";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_user_agree);
		// 在布局中加入这个ProgressBar就可以实现在加载WebView的时候显示一个下载的进度
		progressBar = (ProgressBar) findViewById(R.id.myProgressBar);
		titleBar = (RelativeLayout) findViewById(R.id.rl_titleBar);
		
		webView = (WebView) findViewById(R.id.wv_mywebview);

		// 设置WebViewClient类
		webView.setWebViewClient(new UserAgreeWebViewClient(this, (byte) 0));

		// 设置WebChromeClient类
		webView.setWebChromeClient(new UserAgreeChromeClient(this, (byte) 0));

		findViewById(R.id.btn_home).setOnClickListener(this);
		
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(url);
		// 设置一个加载进度条
		Drawable progress = getResources().getDrawable(R.drawable.user_agree_progress);
		progressBar.setProgressDrawable(progress);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_home:
			onBackPressed();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Child views are removed before destroy() is called on the WebView, after the activity's
		// own teardown.
		webView.removeAllViews();
		webView.destroy();
	}

	@Override
	public void skinConfig() {

	}

	@Override
	public void configActionBar() {
		((TextView) findViewById(R.id.tv_mid)).setText(R.string.com_user_agreement);
		setAnimMagin(DensityUtil.dp2px(50.0F), 0, 0, 0);
	}

}
