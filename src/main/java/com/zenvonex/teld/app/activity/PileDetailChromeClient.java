/*
 * Chrome client for the charge record detail web view. Its progress and title callbacks only pass
 * through to the base class, so the activity's progress bar and title are not touched here.
 */
package com.zenvonex.teld.app.activity;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

final class PileDetailChromeClient extends WebChromeClient
{
    final MyPileChargeRecordDetailActivity activity;

    PileDetailChromeClient(final MyPileChargeRecordDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(final WebView webView, final int newProgress) {
        super.onProgressChanged(webView, newProgress);
    }

    @Override
    public final void onReceivedTitle(final WebView webView, final String title) {
        super.onReceivedTitle(webView, title);
    }
}
