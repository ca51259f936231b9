/*
 * Drives the deposit top-up WebView: each navigation is loaded in the same view after its cookies
 * are synced, a page start shows the activity's progress bar, certificate errors abort the load,
 * and other load errors show the activity's error layout, whose reload button retries the failing
 * URL.
 */
package com.zenvonex.teld.app.activity;

import android.graphics.Bitmap;
import android.widget.Button;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.widget.TeldBaseLayOut;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 类描述：WebView的WebViewClient  押金充值
 */
final class DepositWebViewClient extends WebViewClient {
	final WebVDepositActivity activity;
	private DepositWebViewClient(WebVDepositActivity activity) {
		this.activity = activity;
	}
	/**
	 * The byte argument is ignored; it only selects this package-visible constructor over the
	 * private one.
	 */
	DepositWebViewClient(WebVDepositActivity activity, byte marker) {
		this(activity);
	}
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		CommonUtils.syncCookies(activity, url);
		view.loadUrl(url);
		return true;
	}
	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		activity.progressBar.setVisibility(android.view.View.VISIBLE);
	}
	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}
	@Override
	public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// 证书错误时中止加载
		handler.cancel();
	}
	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		activity.teldBaseLayout.showErrorMessage("");
		// Each error gives the reload button in the static errorView a new retry listener for this
		// failing URL, replacing any earlier listener.
		Button button = (Button) TeldBaseLayOut.errorView.findViewById(R.id.reload_pic);
		button.setOnClickListener(new RetryClickListener2(this,failingUrl,view));
	}
}
