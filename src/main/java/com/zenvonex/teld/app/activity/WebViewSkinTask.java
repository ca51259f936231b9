/*
 * Posted from onResume so skinConfig runs again and the title bar and progress drawable follow the
 * current skin.
 */
package com.zenvonex.teld.app.activity;

class WebViewSkinTask implements Runnable {
    private final WebViewActivity activity;

    WebViewSkinTask(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.skinConfig();
    }
}
