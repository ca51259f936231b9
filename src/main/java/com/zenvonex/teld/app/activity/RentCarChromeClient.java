/*
 * Copies page-load progress into the rent-car activity's progress bar. At 100 it posts
 * RentCarProgressHideRunnable to hide the bar 200 ms later. Title updates go only to the
 * superclass. The byte constructor only delegates to the private one.
 */
package com.zenvonex.teld.app.activity;

import android.os.Handler;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

final class RentCarChromeClient extends WebChromeClient {
    final WebRentCarActivity activity;

    private RentCarChromeClient(WebRentCarActivity activity) {
        this.activity = activity;
    }

    RentCarChromeClient(WebRentCarActivity activity, byte unused) {
        this(activity);
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
        if (newProgress == 100) {
            new Handler().postDelayed(new RentCarProgressHideRunnable(this), 200);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}
