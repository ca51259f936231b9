/*
 * Chrome client for the home fragment's web view: it answers script alerts itself, leaves confirm
 * and prompt to the default handling, and enlarges the app cache quota when it runs out.
 */
package com.zenvonex.teld.app.fragment;

import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;

final class HomeWebChromeClient extends WebChromeClient
{
    final HomeFragment fragment;

    private HomeWebChromeClient(HomeFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    /**
     * The byte argument is ignored; this package-visible constructor only forwards to the private
     * one.
     */
    HomeWebChromeClient(HomeFragment fragment, byte b)
    {
        this(fragment);
    }

    public final boolean onJsAlert(WebView webview, String url, String message, final JsResult jsResult)
    {
        // Confirming at once resumes the page script, and returning true marks the alert as
        // handled, so no dialog appears.
        jsResult.confirm();
        return true;
    }

    public final boolean onJsConfirm(WebView webview, String url, String message, JsResult jsResult)
    {
        return super.onJsConfirm(webview, url, message, jsResult);
    }

    public final boolean onJsPrompt(WebView webview, String url, String message, String defaultValue, JsPromptResult jsPromptResult)
    {
        return super.onJsPrompt(webview, url, message, defaultValue, jsPromptResult);
    }

    public final void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater)
    {
        // Grants double the requirement, e.g. 4 MB needed sets the quota to 8 MB.
        quotaUpdater.updateQuota(2L * requiredStorage);
    }
}
