/*
 * Turns a download request from the rent-car web page into an ACTION_VIEW intent, so another app
 * receives the URL instead of the web view downloading it.
 */
package com.zenvonex.teld.app.activity;

import android.content.Intent;
import android.net.Uri;

import com.tencent.smtt.sdk.DownloadListener;

final class RentCarDownloadListener implements DownloadListener {
    final WebRentCarActivity activity;

    private RentCarDownloadListener(WebRentCarActivity activity) {
        this.activity = activity;
    }

    /**
     * Package-visible entry point that forwards to the private constructor.
     */
    RentCarDownloadListener(WebRentCarActivity activity, byte dummy) {
        this(activity);
    }

    @Override
    public void onDownloadStart(String url, String userAgent,
            String contentDisposition, String mimeType, long contentLength) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Any exception from parsing the URL or starting the activity ends the request
            // silently, with no fallback download.
            this.activity.startActivity(intent);
        } catch (Exception e) {
            // ignored when no app can open the link
        }
    }
}
