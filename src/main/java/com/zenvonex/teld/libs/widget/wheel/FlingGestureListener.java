/*
 * Gesture callbacks for WheelScroller. Drags are not handled here because
 * WheelScroller.onTouchEvent reports them itself. A fling starts a vertical Scroller fling with no
 * practical bound and begins the step messages.
 */
package com.zenvonex.teld.libs.widget.wheel;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {

	final WheelScroller owner;

	FlingGestureListener(WheelScroller wheelScroller) {
		super();
		this.owner = wheelScroller;
	}

	/**
	 * 滚动事件
	 * @param motionEvent 动作事件
	 * @param motionEvent2 动作事件
	 * @param distanceX x轴偏移量
	 * @param distanceY y轴偏移量
	 */
	@Override
	public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2,
			float distanceX, float distanceY) {
		return true;
	}

	/**
	 * 抛掷事件
	 */
	@Override
	public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1,
			float velocityX, float velocityY) {
		owner.lastScrollY = 0;
		final int maxInt = Integer.MAX_VALUE;
		// Negated so that ScrollHandler's lastScrollY minus currY gives steps with the finger's
		// sign: a downward fling (velocityY > 0) yields positive deltas, as a downward drag does.
		final int velocity = (int) -velocityY;
		owner.scroller.fling(0, owner.lastScrollY, 0, velocity, 0, 0, -maxInt, maxInt);
		// 发送滚动中消息
		owner.sendMessage(0);
		return true;
	}

}
