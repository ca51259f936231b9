/*
 * Hosts a web page from the "url" extra in a Tencent WebView, with a back button and a close
 * button. Same-host links load in place, while links to other hosts and all downloads leave the
 * app through ACTION_VIEW intents. Page scripts can call two JavaScript bridges: "OpenRentCarApp",
 * which starts an installed app or opens a fallback URL, and "teld". The hardware back key steps
 * back through the web history before it leaves the activity.
 */
package com.zenvonex.teld.app.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.js.JavaScriptinterface;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

@SuppressLint("SetJavaScriptEnabled")
public class WebRentCarActivity extends ActionBarActivity {

	public WebView webView;
	ProgressBar progressBar;
	Button closeButton;
	private Button backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_rent_car);
		// The keyboard starts hidden, and the window resizes when the keyboard opens so page
		// inputs stay in view.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		webView = (WebView) findViewById(R.id.rentCarWebView);

		String url = this.getIntent().getExtras().getString("url");
		backButton = (Button) findViewById(R.id.back_button);
		closeButton = (Button) findViewById(R.id.close_button);
		backButton.setOnClickListener(new RentCarBackClickListener(this));
		closeButton.setOnClickListener(new RentCarBackListener(this));

		progressBar = (ProgressBar) findViewById(R.id.rentCarProgressBar);

		webView.getSettings().setJavaScriptEnabled(true);// 支持JS
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setUseWideViewPort(true);// 用于设置是否使用广泛视区视口元标记

		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setAppCacheEnabled(true);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			try {
				// On Lollipop and later, HTTP content inside HTTPS pages is blocked. The try
				// discards any Throwable the call raises.
				webView.getSettings().setMixedContentMode(
						android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
			} catch (Throwable e) {
			}
		}

		// default cache mode when online, cache only when offline
		if (DensityUtil.isNetworkAvailable(this)) {
			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
		}

		// The second argument is the global name page scripts use, as in
		// OpenRentCarApp.openApp(pkg, url).
		webView.addJavascriptInterface(new OpenRentCarApp(this),
				"OpenRentCarApp");
		webView.addJavascriptInterface(new JavaScriptinterface(this), "teld");
		webView.setWebViewClient(new RentCarWebViewClient());
		webView.setWebChromeClient(new RentCarChromeClient());
		webView.setDownloadListener(new RentCarDownloadListener());
		webView.loadUrl(url);

		skinConfig();
	}

	@Override
	public boolean onKeyDown(int key, KeyEvent event) {
		if (key == KeyEvent.KEYCODE_BACK) {
			// While history exists, back moves the page back one step and reveals the close
			// button. With no history, the key goes to the superclass.
			if (webView.canGoBack()) {
				closeButton.setVisibility(View.VISIBLE);
				webView.goBack();
				return true;
			}
		}
		return super.onKeyDown(key, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		webView.removeAllViews();
		webView.destroy();
	}

	class RentCarWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Only http or https URLs whose host differs from the launch URL's host go to an
			// external app. With launch host A, a link to host B opens outside, while a link to
			// another page on host A loads here. Every other URL, including non-http schemes,
			// loads in this view. Both branches return true.
			if (url.startsWith("http") && !TextUtils.equals(Uri.parse(url).getHost(),
					Uri.parse(getIntent().getExtras().getString("url")).getHost())) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				return true;
			}
			view.loadUrl(url);
			return true;
		}
	}

	class RentCarChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			progressBar.setProgress(newProgress);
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

	class RentCarDownloadListener implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimeType, long contentLength) {
			// Downloads are not handled in the app; the URL goes to whatever app resolves
			// ACTION_VIEW.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	}

	@Override
	public void skinConfig() {
		// Only skin types 1 and 2 change the progress drawable; other values keep the layout's.
		switch (AppState.skinType) {
		case 1:
			((ProgressBar) findViewById(R.id.rentCarProgressBar))
					.setProgressDrawable(this.getResources()
							.getDrawable(R.drawable.progressbar_s1));
			break;
		case 2:
			((ProgressBar) findViewById(R.id.rentCarProgressBar))
					.setProgressDrawable(this.getResources()
							.getDrawable(R.drawable.progressbar_s2));
			break;
		}
	}

	@Override
	public void configActionBar() {
		this.setAnimProsgressFlag(true);
		this.setAnimLoadingFlag(true);
		this.setAnimMagin(DensityUtil.dip2px(50.0F), 0, 0, 0);
		((TextView) findViewById(R.id.action_bar_tv_title)).setText("特别想租车");
	}

	/**
	 * Bridge object for page scripts. It keeps the activity to reach its PackageManager and to
	 * start activities from it.
	 */
	public static class OpenRentCarApp {
		final WebRentCarActivity activity;

		public OpenRentCarApp(WebRentCarActivity activity) {
			this.activity = activity;
		}

		@JavascriptInterface
		public void openApp(String appPakeageName, String url) {
			// The launch intent is asked for twice. An installed package with no launcher entry
			// gives null here and takes the URL branch instead.
			if (isAppInstalled(activity, appPakeageName)
					&& activity.getPackageManager().getLaunchIntentForPackage(appPakeageName) != null) {
				Intent intent = activity.getPackageManager().getLaunchIntentForPackage(appPakeageName);
				activity.startActivity(intent);
			} else {
				// The fallback opens the given URL with whatever app handles ACTION_VIEW for it.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				activity.startActivity(intent);
			}
		}

		@JavascriptInterface
		private boolean isAppInstalled(Context context, String packagename) {
			// getPackageInfo throws NameNotFoundException for a package that is not installed, and
			// that case is returned as false.
			PackageManager pm = context.getPackageManager();
			boolean installed = false;
			try {
				pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
				installed = true;
			} catch (PackageManager.NameNotFoundException e) {
				installed = false;
			}
			return installed;
		}
	}
}
