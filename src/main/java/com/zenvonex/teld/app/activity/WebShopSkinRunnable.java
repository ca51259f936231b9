/*
 * Calls WebShopViewActivity.skinConfig when run, so skin setup can be deferred as a Runnable.
 */
package com.zenvonex.teld.app.activity;

final class WebShopSkinRunnable implements Runnable {
    final WebShopViewActivity activity;

    WebShopSkinRunnable(WebShopViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.skinConfig();
    }
}
