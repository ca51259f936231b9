package com.zenvonex.teld.app.x5;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.zenvonex.teld.app.widget.X5WebView;
import com.zenvonex.teld.libs.util.DensityUtil;

/**
 * Holds an X5WebView and reloads it when, with refreshing enabled, the user pulls down past the top
 * of the page by more than 60dp and lets go.
 */
public class X5PullRefreshView extends FrameLayout {
	private boolean refreshEnabled = false;
	private float downY;

	public X5PullRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRefreshEnabled(boolean enabled) {
		refreshEnabled = enabled;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (refreshEnabled) {
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = event.getY();
				break;
			case MotionEvent.ACTION_UP:
				// Read before the web view sees ACTION_UP, which clears its over-scroll flag.
				X5WebView webView = findWebView();
				if (webView != null && webView.isOverScrollTop() && event.getY() - downY > DensityUtil.dip2px(60.0F)) {
					webView.reload();
				}
				break;
			default:
				break;
			}
		}
		return super.dispatchTouchEvent(event);
	}

	private X5WebView findWebView() {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof X5WebView) {
				return (X5WebView) getChildAt(i);
			}
		}
		return null;
	}
}
