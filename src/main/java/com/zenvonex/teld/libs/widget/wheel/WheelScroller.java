/*
 * Turns touches on a wheel into scroll deltas for a ScrollListener. Drags are reported directly
 * from onTouchEvent. A fling or startScroll runs the shared Scroller, which ScrollHandler steps
 * through messages, measuring each step from lastScrollY. isScrolling makes onScrollStart and
 * onScrollEnd fire once each per scroll.
 */
package com.zenvonex.teld.libs.widget.wheel;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public final class WheelScroller {

	/** 滚动中Handler消息 */
	private final int MSG_SCROLLING = 0;
	/** 滚动完成后收尾Handler消息 */
	private final int MSG_FINISHING = 1;
	/** 滚动监听器 */
	ScrollListener listener;
	/** 手势检测器 */
	private GestureDetector gestureDetector;
	/** Wheel View上下文 */
	private Context context;
	/** 滚动手势监听器 */
	private GestureDetector.SimpleOnGestureListener gestureListener = new FlingGestureListener(this);

	/** 最后按下触摸事件的Y坐标 */
	private float lastTouchY;
	/** 最后一次滚动Y坐标 */
	int lastScrollY;

	/** 是否正在滚动 */
	private boolean isScrolling;
	/** 滚动工具 */
	Scroller scroller;
	/** 滚动Handler */
	Handler handler = new ScrollHandler(this);

	/**
	 * 构造函数
	 * @param con
	 * @param scrollListener
	 */
	public WheelScroller(Context con, ScrollListener scrollListener) {
		gestureDetector = new GestureDetector(con, gestureListener);
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(con);
		listener = scrollListener;
		context = con;
	}
	
	/**
	 * 设置补间器
	 * @param interpolator
	 */
	public final void setInterpolator(Interpolator interpolator) {
		scroller.forceFinished(true);
		scroller = new Scroller(context, interpolator);
	}
	
	/**
	 * 开始滚动
	 * @param distance
	 */
	public final void startScroll(int distance) {
		scroller.forceFinished(true);
		// The Scroller starts at 0, so lastScrollY is reset to match. Example: distance 120 runs
		// for 400 ms, and the reported steps add up to -120 because the handler sends lastScrollY
		// minus currY.
		lastScrollY = 0;
		scroller.startScroll(0, 0, 0, distance,
				SCROLL_DURATION);
		sendMessage(MSG_SCROLLING);
		notifyScrollStart();
	}
	
	/**
	 * 停止滚动
	 */
	public final void stopScroll() {
		scroller.forceFinished(true);
	}

	/**
	 * 触摸事件监听器
	 */
	public final boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A touch stops any running animation and its queued messages, so the wheel halts
			// under the finger.
			lastTouchY = event.getY();
			scroller.forceFinished(true);
			removeMessages();
			break;
		case MotionEvent.ACTION_MOVE:
			// Positive when the finger moves down. lastTouchY changes only on a nonzero step, so
			// moves under one pixel add up.
			int distance = (int) (event.getY() - lastTouchY);
			if (distance != 0) {
				notifyScrollStart();
				listener.onScroll(distance);
				lastTouchY = event.getY();
			}
		}

		// The detector sees every event. On ACTION_UP it returns true when it handled a fling,
		// which later finishes through ScrollHandler, so only a release without a fling calls
		// finishScrolling here.
		if (!gestureDetector.onTouchEvent(event)
				&& event.getAction() == MotionEvent.ACTION_UP) {
			finishScrolling();
		}
		return true;
	}

	/** 滚动持续时间 */
	private final int SCROLL_DURATION = 400;

	final void sendMessage(int messageId) {
		// Clearing both message kinds first leaves at most one step loop queued.
		removeMessages();
		handler.sendEmptyMessage(messageId);
	}

	private void removeMessages() {
		handler.removeMessages(MSG_SCROLLING);
		handler.removeMessages(MSG_FINISHING);
	}

	final void finishScrolling() {
		listener.onScrollFinished();
		// If onScrollFinished starts a new scroll, this replaces that scroll's pending message, so
		// it is still stepped but ends in notifyScrollEnd.
		sendMessage(MSG_FINISHING);
	}

	private void notifyScrollStart() {
		if (!isScrolling) {
			isScrolling = true;
			listener.onScrollStart();
		}
	}

	final void notifyScrollEnd() {
		if (isScrolling) {
			listener.onScrollEnd();
			isScrolling = false;
		}
	}
	
	/** 滚动模式 */
	public final int scrollMode = 1;
	
}
