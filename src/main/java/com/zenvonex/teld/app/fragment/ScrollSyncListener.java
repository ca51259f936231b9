/*
 * Follows scroll offsets delivered through IntCallback. It scrolls the given view vertically and
 * then tells the fragment the offset and base offset.
 */
package com.zenvonex.teld.app.fragment;

import android.view.View;

import com.zenvonex.teld.app.widget.IntCallback;

final class ScrollSyncListener implements IntCallback {
	private final View view;
	private final int baseOffset;
	final CommunityFragment fragment;

	ScrollSyncListener(CommunityFragment fragment, View view,
			int baseOffset) {
		this.fragment = fragment;
		this.view = view;
		this.baseOffset = baseOffset;
	}

	@Override
	public final void onValue(int offset) {
		// The view moves 30 percent of the combined offset: base 100 plus offset 200 scrolls it to
		// y = 90.
		view.scrollTo(0, (int) (0.3F * (baseOffset + offset)));
		fragment.onLayoutScrolled(offset, baseOffset);
		view.postInvalidate();
	}
}
