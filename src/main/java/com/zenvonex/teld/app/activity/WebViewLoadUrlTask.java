/*
 * Posted from onCreate with a 200 ms delay. It syncs cookies for loadUrl first so they are in
 * place before the view loads it.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.utils.CommonUtils;

class WebViewLoadUrlTask implements Runnable {
    private final WebViewActivity activity;

    WebViewLoadUrlTask(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CommonUtils.syncCookies(activity, activity.loadUrl);
        activity.webView.loadUrl(activity.loadUrl);
    }
}
