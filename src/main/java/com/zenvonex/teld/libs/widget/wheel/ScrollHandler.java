/*
 * Advances the WheelScroller's Scroller once per message, reports the Y change since the last step
 * to the scroll listener, and re-posts the same message until the scroller finishes. A finished
 * message 0 calls finishScrolling, which posts 1; a finished 1 calls notifyScrollEnd.
 */
package com.zenvonex.teld.libs.widget.wheel;

import android.os.Handler;
import android.os.Message;

final class ScrollHandler extends Handler {

	final WheelScroller owner;

	ScrollHandler(WheelScroller wheelScroller) {
		super();
		this.owner = wheelScroller;
	}

	@Override
	public final void handleMessage(Message message) {
		owner.scroller.computeScrollOffset();
		int currVal = owner.scroller.getCurrY();
		int delta = owner.lastScrollY - currVal;
		owner.lastScrollY = currVal;
		if (delta != 0) {
			owner.listener.onScroll(delta);
		}
		// True only when the current Y equals the final Y; the scroller is then forced finished so
		// the loop stops.
		if (Math.abs(currVal - owner.scroller.getFinalY()) <= 0) {
			currVal = owner.scroller.getFinalY();
			owner.scroller.forceFinished(true);
		}

		if (!owner.scroller.isFinished()) {
			owner.handler.sendEmptyMessage(message.what);
		} else if (message.what == 0) {
			// 滚动中消息处理完毕
			owner.finishScrolling();
		} else {
			owner.notifyScrollEnd();
		}

	}
}
