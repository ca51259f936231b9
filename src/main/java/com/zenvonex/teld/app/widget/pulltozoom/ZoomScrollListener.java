package com.zenvonex.teld.app.widget.pulltozoom;

/**
 * Told the vertical scroll offset of a PullToZoomScrollViewEx. A pull past the top, which stretches
 * the header, is reported as a negative offset.
 */
public interface ZoomScrollListener {
	void onScroll(float scrollY);
}
