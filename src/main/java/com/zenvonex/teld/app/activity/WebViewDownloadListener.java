/*
 * Each download started in the web view goes to the system as an ACTION_VIEW intent on its URL, so
 * another app opens it; the other download details go unused.
 */
package com.zenvonex.teld.app.activity;

import android.content.Intent;
import android.net.Uri;

import com.tencent.smtt.sdk.DownloadListener;

final class WebViewDownloadListener implements DownloadListener {
    final WebViewActivity activity;

    WebViewDownloadListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent,
            String contentDisposition, String mimeType, long contentLength) {
        // A URL that no app can handle makes startActivity throw, and that download is dropped
        // without a message.
        try {
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            // ignored when no app can open the link
        }
    }
}
