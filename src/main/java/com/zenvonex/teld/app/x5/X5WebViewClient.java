package com.zenvonex.teld.app.x5;

import android.view.MotionEvent;
import android.view.View;

import com.zenvonex.teld.app.widget.X5WebView;
import com.tencent.smtt.export.external.extension.proxy.ProxyWebViewClientExtension;

/**
 * Hands the X5 core's scroll and touch callbacks to the X5WebView it was made for, so that view
 * can tell a pull past the top of the page from normal scrolling.
 */
public class X5WebViewClient extends ProxyWebViewClientExtension {
	private final X5WebView webView;

	public X5WebViewClient(X5WebView webView) {
		this.webView = webView;
	}

	@Override
	public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
			int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent, View view) {
		return webView.tbsOverScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
				maxOverScrollY, isTouchEvent);
	}

	@Override
	public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View view) {
		webView.tbsOnOverScrolled(scrollX, scrollY, clampedX, clampedY);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event, View view) {
		return webView.tbsDispatchTouchEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event, View view) {
		return webView.tbsOnInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event, View view) {
		return webView.tbsOnTouchEvent(event);
	}
}
