/*
 * Chrome client for the agreement page. It copies load progress into the activity's progress bar
 * and hides the bar 300 ms after progress reaches 100.
 */
package com.zenvonex.teld.app.activity;

import android.os.Handler;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

final class UserAgreeChromeClient extends WebChromeClient {

    final UserAgreeActivity activity;

    private UserAgreeChromeClient(UserAgreeActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte parameter only selects this package-visible constructor and is not used.
     */
    UserAgreeChromeClient(UserAgreeActivity activity, byte marker) {
        this(activity);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    @Override
    public void onProgressChanged(com.tencent.smtt.sdk.WebView webview, int i) {
        activity.progressBar.setProgress(i);

        // 进度条结束的时候
        if (i == 100) {
            new Handler().postDelayed(new ProgressHideRunnable(this), 300);
        }
        super.onProgressChanged(webview, i);
    }
}
