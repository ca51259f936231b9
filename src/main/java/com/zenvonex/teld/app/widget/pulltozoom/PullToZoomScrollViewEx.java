/*
 * The header container is child 0 of a vertical LinearLayout, with the scroll content after it.
 * dispatchTouchEvent records where the finger went down. While the view is scrolled to the top,
 * onTouchEvent grows the header by half of each downward move and consumes those moves. On release
 * the header snaps back with no animation.
 */
package com.zenvonex.teld.app.widget.pulltozoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * A scroll view whose first part is a header: a zoom view (the background) under a header view.
 * Pulling down while at the top stretches the header, and letting go brings it back to its set
 * height. Scroll offsets go to the listener given to setViewHight.
 */
public class PullToZoomScrollViewEx extends ScrollView {
	private final LinearLayout rootContainer;
	private final FrameLayout headerContainer;
	private View zoomView;
	private View headerView;
	private int headerHeight;
	private ZoomScrollListener listener;
	private float lastY = -1;
	private boolean zooming = false;

	public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		rootContainer = new LinearLayout(context);
		rootContainer.setOrientation(LinearLayout.VERTICAL);
		headerContainer = new FrameLayout(context);
		rootContainer.addView(headerContainer);
		addView(rootContainer, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void setViewHight(ZoomScrollListener listener) {
		this.listener = listener;
	}

	public void setZoomView(View view) {
		if (zoomView != null) {
			headerContainer.removeView(zoomView);
		}
		zoomView = view;
		// Index 0 puts the zoom view under any header view, because FrameLayout draws later
		// children on top.
		headerContainer.addView(view, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setHeaderView(View view) {
		if (headerView != null) {
			headerContainer.removeView(headerView);
		}
		headerView = view;
		headerContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setScrollContentView(View view) {
		// Removes everything after the header, so a second call replaces the content.
		while (rootContainer.getChildCount() > 1) {
			rootContainer.removeViewAt(1);
		}
		rootContainer.addView(view);
	}

	public void setHeaderLayoutParams(LinearLayout.LayoutParams params) {
		// This height is the resting size. MATCH_PARENT and WRAP_CONTENT are negative values and
		// leave stretching off.
		headerHeight = params.height;
		headerContainer.setLayoutParams(params);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (listener != null) {
			listener.onScroll(t);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			lastY = event.getY();
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			// A move with no recorded down position counts as no travel.
			float dy = lastY < 0 ? 0 : event.getY() - lastY;
			lastY = event.getY();
			// Stretching applies only at the top. An upward move cannot start it, but once
			// stretched, an upward move shrinks the header back.
			if (getScrollY() == 0 && headerHeight > 0 && (dy > 0 || zooming)) {
				// The header grows by half the finger's travel and never shrinks below its height.
				ViewGroup.LayoutParams params = headerContainer.getLayoutParams();
				// With a 300-pixel header, a 40-pixel pull gives 320 and reports -20 to the
				// listener. A 1-pixel move adds (int) 0.5 = 0.
				params.height = Math.max(headerHeight, params.height + (int) (dy / 2));
				headerContainer.setLayoutParams(params);
				zooming = params.height > headerHeight;
				if (listener != null) {
					listener.onScroll(headerHeight - params.height);
				}
				if (zooming) {
					// Consumed so the ScrollView does not scroll while the header is stretched. At
					// resting height the move falls through and scrolls normally.
					return true;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			if (zooming) {
				zooming = false;
				ViewGroup.LayoutParams params = headerContainer.getLayoutParams();
				params.height = headerHeight;
				headerContainer.setLayoutParams(params);
				if (listener != null) {
					listener.onScroll(0);
				}
				// The release that ends a stretch is not passed on to the ScrollView.
				return true;
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}
}
