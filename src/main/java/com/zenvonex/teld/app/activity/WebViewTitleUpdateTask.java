/*
 * Runs 300 ms after progress reaches 100: it hides the progress bar and sets the title. On dzdp
 * pages the intent's title stays while the view cannot go back. After in-page navigation, or on
 * other pages, the last non-empty received title is shown.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

class WebViewTitleUpdateTask implements Runnable {
    private final WebViewChromeClient chromeClient;

    WebViewTitleUpdateTask(WebViewChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

    @Override
    public void run() {
        // set to be invisible when loading to 100%
        chromeClient.activity.progressBar.setVisibility(View.GONE);
        if (chromeClient.activity.dzdpFlag && chromeClient.activity.webView.canGoBack() == false) {
            chromeClient.activity.titleView.setText(chromeClient.activity.dzdpTitle);
        } else {
            chromeClient.activity.titleView.setText(chromeClient.activity.titleText);
        }
    }
}
