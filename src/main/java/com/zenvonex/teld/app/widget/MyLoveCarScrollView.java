/*
 * A ScrollView that copies its current vertical scroll into the public scrollY field whenever the
 * scroll changes or the vertical scroll offset is computed, so other code can read it. Each
 * constructor casts the context to ChartDataMarker, so any other context throws
 * ClassCastException.
 */
package com.zenvonex.teld.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyLoveCarScrollView extends ScrollView {

	private EmojiFilter scrollCallback;
	public int scrollY;
	ChartDataMarker host;

	public MyLoveCarScrollView(Context context) {
		super(context,null);
		host=(ChartDataMarker)context;
	}

	public MyLoveCarScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		host=(ChartDataMarker)context;

	}

	public MyLoveCarScrollView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		host=(ChartDataMarker)context;

	}

	@Override
	protected int computeVerticalScrollOffset() {

		scrollY = MyLoveCarScrollView.this.getScrollY();
		return super.computeVerticalScrollOffset();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		
			super.onScrollChanged(l, t, oldl, oldt);
			// Read after super has run, so scrollY holds the new position, equal to t.
			scrollY = MyLoveCarScrollView.this.getScrollY();
			if (scrollCallback != null) {
				getScrollY();
			}
	}

}
