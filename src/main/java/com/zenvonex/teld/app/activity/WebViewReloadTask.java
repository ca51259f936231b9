/*
 * Posted from onResume when the sign-in state changes. It syncs cookies for currentUrl first, then
 * loads that URL again.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.utils.CommonUtils;

class WebViewReloadTask implements Runnable {
    private final WebViewActivity activity;

    WebViewReloadTask(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CommonUtils.syncCookies(activity, activity.currentUrl);
        activity.webView.loadUrl(activity.currentUrl);
    }
}
