/*
 * Watches page loads in the Unionpay web view and turns them into handler messages that show or
 * hide views on UnionpayActivity. The activity's blankFlag, mWebView and unionpay_loading view are
 * read here and changed by the handler, so this client decides which view change to request and
 * the handler carries it out. A request URL containing "result." sends message 1.
 */
package com.zenvonex.teld.app.payweb.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import com.zenvonex.teld.app.R;

final class UnionpayWebViewClient extends WebViewClient {
    final UnionpayActivity activity;
    private final Handler handler;

    UnionpayWebViewClient(UnionpayActivity unionpayActivity, Handler handler) {
        this.activity = unionpayActivity;
        this.handler = handler;
    }

    /**
     * 接收ssl证书错误的回调
     */
    @Override
    public final void onReceivedSslError(WebView webview, SslErrorHandler sslerrorhandler, SslError sslerror) {
        // Cancelling stops loading any page whose certificate fails; the load is never continued.
        sslerrorhandler.cancel();
    }

    /**
     * 页面请求开始的回调
     */
    @Override
    public final void onPageStarted(WebView webview, String url, Bitmap bitmap) {
        super.onPageStarted(webview, url, bitmap);
    }

    /**
     * 页面加载
     */
    @Override
    public final void onPageFinished(WebView webview, String url) {
        // Branches are checked in order. The first about:blank finish only sets blankFlag. A later
        // finish while the web view is still hidden posts message 2 after 300 ms. Once the view is
        // visible, a non-blank page posts message 3 while the loading view is showing.
        if (!activity.blankFlag && TextUtils.equals(url, "about:blank")) {
            activity.blankFlag = true;
        } else if (activity.mWebView.getVisibility() != View.VISIBLE) {
            handler.sendEmptyMessageDelayed(2, 300L);
        } else if (activity.findViewById(R.id.unionpay_loading).getVisibility() != View.GONE
                && !TextUtils.equals(url, "about:blank")) {
            handler.sendEmptyMessage(3);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String url) {
        return super.shouldOverrideUrlLoading(webview, url);
    }

    /**
     * 重写此方法拦截银联完成支付返回的URL
     */
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webview, String url) {
        // Only a message is sent from here. The super response is still returned, so the request
        // loads as normal.
        if (!TextUtils.isEmpty(url) && url.contains("result.")) {
            handler.sendEmptyMessage(1);
        }
        return super.shouldInterceptRequest(webview, url);
    }
}
