/*
 * Runs the activity's skinConfig when executed, so the call can be posted as a Runnable.
 */
package com.zenvonex.teld.app.activity;

final class WebShopSkinConfigRunnable implements Runnable {
    final WebShopViewActivity activity;

    WebShopSkinConfigRunnable(WebShopViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.skinConfig();
    }
}
