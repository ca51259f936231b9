/*
 * Touch listener for the web view that returns false for every event. Under the
 * View.OnTouchListener contract, touches are therefore not consumed and go on to the view's own
 * handling.
 */
package com.zenvonex.teld.app.widget;

import android.view.MotionEvent;
import android.view.View;

final class X5WebViewTouchListener implements View.OnTouchListener {
    final X5WebView webView;

    X5WebViewTouchListener(X5WebView webView) {
        this.webView = webView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
