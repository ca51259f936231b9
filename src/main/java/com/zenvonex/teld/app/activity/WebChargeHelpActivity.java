/*
 * Shows a help page from the "url" intent extra in a Tencent WebView. The title bar uses the
 * "title" extra when it is non-empty. If that extra is null, ChargeHelpWebViewClient sets the
 * title from the page once loading finishes. ChargeHelpChromeClient drives the progress bar, and
 * skinConfig picks the bar's drawable from AppState.skinType.
 */
package com.zenvonex.teld.app.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

@SuppressLint("SetJavaScriptEnabled")
public class WebChargeHelpActivity extends ActionBarActivity {

	WebView webView;
	String title;
	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		webView = (WebView) findViewById(R.id.mainWebView);

		title = this.getIntent().getExtras().getString("title");
		String url = this.getIntent().getExtras().getString("url");
		if (!TextUtils.isEmpty(title)) {
			CommonUtils.setTitleBar(this, title);
		}
		progressBar = (ProgressBar) findViewById(R.id.myProgressBar);

		// Called directly, after the progress bar is found and before the page starts loading, so
		// the bar has its skin drawable ready.
		skinConfig();

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setUseWideViewPort(true);// 用于设置是否使用广泛视区视口元标记

		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setAppCacheEnabled(true);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			try {
				webView.getSettings().setMixedContentMode(
						android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
			} catch (Throwable e) {
			}
		}

		// default cache mode when online, cache only when offline
		if (DensityUtil.isNetworkAvailable(this)) {
			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
		}
		webView.setWebViewClient(new ChargeHelpWebViewClient());
		webView.setWebChromeClient(new ChargeHelpChromeClient());
		webView.loadUrl(url);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		webView.removeAllViews();
		// The WebView is released here and must not be touched after onDestroy.
		webView.destroy();
	}

	@Override
	public void skinConfig() {
		// Only skin types 1 and 2 swap the drawable; any other value keeps the layout's own.
		switch (AppState.skinType) {
		case 1:
			((ProgressBar) findViewById(R.id.myProgressBar))
					.setProgressDrawable(this.getResources()
							.getDrawable(R.drawable.progressbar_s1));
			break;
		case 2:
			((ProgressBar) findViewById(R.id.myProgressBar))
					.setProgressDrawable(this.getResources()
							.getDrawable(R.drawable.progressbar_s2));
			break;
		}
	}

	@Override
	public void configActionBar() {
		// Passes 50dp, converted to pixels, as the first value to setAnimMagin.
		this.setAnimMagin(DensityUtil.dip2px(50.0F), 0, 0, 0);
	}

	class ChargeHelpWebViewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// An empty but non-null "title" extra is not replaced here, so the title bar stays
			// unset in that case.
			if (title == null) {
				String titleStr = view.getTitle();
				CommonUtils.setTitleBar(WebChargeHelpActivity.this, titleStr);
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A null hit-test result means no tapped element lies behind the navigation. The URL
			// is then loaded in this view and true is returned. Any other case returns false, and
			// the WebView loads the URL itself.
			WebView.HitTestResult hitTestResult = view.getHitTestResult();
			if (hitTestResult == null) {
				view.loadUrl(url);
			}
			return hitTestResult == null;
		}

	}

	class ChargeHelpChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			progressBar.setProgress(newProgress);
			// At 100 the bar hides. Any lower value shows it again, so it reappears for each new
			// page load.
			if (newProgress == 100) {
				progressBar.setVisibility(View.GONE);
			} else {
				if (progressBar.getVisibility() != View.VISIBLE) {
					progressBar.setVisibility(View.VISIBLE);
				}
			}
			super.onProgressChanged(view, newProgress);
		}
	}
}
