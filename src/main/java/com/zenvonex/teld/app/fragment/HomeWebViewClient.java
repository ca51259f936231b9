/*
 * Keeps navigation inside the home fragment's web view and drives its loading display. Page start
 * shows and animates the header indicator, page finish reveals the middle web area and schedules
 * hiding the indicator, and a load error collapses that area.
 */
package com.zenvonex.teld.app.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;

import com.zenvonex.teld.app.R;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

final class HomeWebViewClient extends WebViewClient
{
    final HomeFragment fragment;

    private HomeWebViewClient(final HomeFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    /**
     * The byte argument is unused; it only gives package code a way into the private constructor.
     */
    HomeWebViewClient(final HomeFragment fragment, byte b)
    {
        this(fragment);
    }

    public final boolean shouldOverrideUrlLoading(WebView webview, String url)
    {
        // Loading here and returning true keeps every link in this view rather than passing it
        // elsewhere.
        webview.loadUrl(url);
        return true;
    }

    public final void onPageStarted(WebView webview, String url, Bitmap bitmap)
    {
        super.onPageStarted(webview, url, bitmap);
        View progressBar = fragment.headerView.findViewById(R.id.header_loading_progress);
        progressBar.setBackgroundResource(R.anim.web_loading);
        progressBar.setVisibility(View.VISIBLE);
        // Setting the anim resource as the background is what makes getBackground return an
        // AnimationDrawable, so the cast needs web_loading to be an animation-list. Starting is
        // then deferred 10 ms through a Handler on the calling thread, so AnimationStarter runs
        // only after this callback returns.
        final AnimationDrawable progressAnim = (AnimationDrawable)progressBar.getBackground();
        (new Handler()).postDelayed(new AnimationStarter(this, progressAnim), 10L);
    }

    public final void onPageFinished(WebView webview, String url)
    {
        super.onPageFinished(webview, url);
        // When loading finishes, the middle web view and its container are shown. The header progress is
        // hidden 100 ms later by LoadingHideTask.
        this.fragment.midWebView.setVisibility(View.VISIBLE);
        this.fragment.midWebPlaceholder.setVisibility(View.GONE);
        this.fragment.midWebDivider.setVisibility(View.GONE);
        this.fragment.midWebContainer.setVisibility(View.VISIBLE);
        (new Handler()).postDelayed(new LoadingHideTask(this), 100L);
    }

    public final void onReceivedSslError(WebView webview, SslErrorHandler sslerrorhandler, SslError sslerror)
    {
        // The default handling cancels the load on certificate errors
        super.onReceivedSslError(webview, sslerrorhandler, sslerror);
    }

    public final void onReceivedError(WebView webview, int errorCode, String description, String failingUrl)
    {
        super.onReceivedError(webview, errorCode, description, failingUrl);
        // The failed view itself is hidden along with the placeholder and divider, so its error
        // content is not left on screen.
        webview.setVisibility(View.GONE);
        this.fragment.midWebPlaceholder.setVisibility(View.GONE);
        this.fragment.midWebDivider.setVisibility(View.GONE);
    }
}
