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
    public final void onProgressChanged(final WebView webView, final int n) {
        super.onProgressChanged(webView, n);
    }

    @Override
    public final void onReceivedTitle(final WebView webView, final String s) {
        super.onReceivedTitle(webView, s);
    }
}
