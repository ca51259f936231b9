package com.zenvonex.teld.app.fragment;

import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;

final class HomeWebChromeClient extends WebChromeClient
{
    final HomeFragment fragment;

    private HomeWebChromeClient(HomeFragment a1)
    {
        super();
        this.fragment = a1;
    }

    /**
     * The byte argument only selects this package-visible constructor. Its value is ignored.
     */
    HomeWebChromeClient(HomeFragment a1, byte b)
    {
        this(a1);
    }

    /**
     * Alerts are confirmed at once without showing anything. Returning true tells the WebView the
     * alert was handled.
     */
    public final boolean onJsAlert(WebView webview, String s, String s1, final JsResult jsResult)
    {
        jsResult.confirm();
        return true;
    }

    public final boolean onJsConfirm(WebView webview, String s, String s1, JsResult jsResult)
    {
        return super.onJsConfirm(webview, s, s1, jsResult);
    }

    public final boolean onJsPrompt(WebView webview, String s, String s1, String s2, JsPromptResult jsPromptResult)
    {
        return super.onJsPrompt(webview, s, s1, s2, jsPromptResult);
    }

    public final void onReachedMaxAppCacheSize(long l, long l1, WebStorage.QuotaUpdater quotaUpdater)
    {
        // The new quota is twice the first argument. For example, 4 MB becomes 8 MB.
        quotaUpdater.updateQuota(2L * l);
    }
}
