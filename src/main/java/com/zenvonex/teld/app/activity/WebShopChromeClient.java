/*
 * Feeds load progress and page titles from the shop web view into WebShopViewActivity's progress
 * bar and title view.
 */
package com.zenvonex.teld.app.activity;

import android.os.Handler;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

final class WebShopChromeClient extends WebChromeClient {
    final WebShopViewActivity activity;

    private WebShopChromeClient(WebShopViewActivity activity) {
        this.activity = activity;
    }

    WebShopChromeClient(WebShopViewActivity activity, byte dummy) {
        this(activity);
    }

    @Override
    public final void onProgressChanged(WebView view,
                                        int newProgress) {
        this.activity.progressBar.setProgress(newProgress);
        // At 100 the bar is hidden 300 ms later by WebShopProgressHideRunnable, on a Handler bound
        // to the calling thread's looper, so the full bar is seen briefly.
        if (newProgress == 100)
            new Handler().postDelayed(new WebShopProgressHideRunnable(this),
                    300L);
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);

        // Titles over 12 characters are cut to 10 plus "...": a 15-character title shows as 13
        // characters, while a 12-character one is shown whole.
        if (title.length() > 12) {
            this.activity.titleView.setText(title.substring(0, 10) + "...");
        } else {
            this.activity.titleView.setText(title);
        }
    }
}
