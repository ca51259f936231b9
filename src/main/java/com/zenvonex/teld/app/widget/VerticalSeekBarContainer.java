/*
 * This view only manages the hide timer and leaves the touches themselves to a GestureDetector. It
 * cancels the timer when a touch starts and schedules a new DelayedHideTask on a daemon Timer when
 * the touch ends. The seek bar and its container come from the setters and may be null.
 */
package com.zenvonex.teld.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.util.Timer;

/**
 * 取景区上的竖直拖动调焦：上下拖动时显示焦距条并按拖动距离改进度，手指离开3秒后隐藏焦距条。
 * 相机不支持调焦时不响应拖动。
 */
public class VerticalSeekBarContainer extends FrameLayout {
	/**
	 * 焦距条隐藏前的停留时间
	 */
	private static final long HIDE_DELAY = 3000;

	boolean dragEnabled;
	final VisibilityHandler handler = new VisibilityHandler(this, (byte) 0);
	private final GestureDetector gestureDetector;
	private VerticalSeekBar seekBar;
	private RelativeLayout seekBarContainer;
	private Timer hideTimer;

	public VerticalSeekBarContainer(Context context) {
		this(context, null);
	}

	public VerticalSeekBarContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new VerticalSeekBarGestureListener(this, (byte) 0));
	}

	public void setSeekbar(VerticalSeekBar seekBar) {
		this.seekBar = seekBar;
	}

	public void setSeekBarContainer(RelativeLayout seekBarContainer) {
		this.seekBarContainer = seekBarContainer;
	}

	public void setZoomSupported(boolean zoomSupported) {
		dragEnabled = zoomSupported;
	}

	/**
	 * 显示或隐藏焦距条所在的布局
	 */
	public void setVisibilityOfLayout(int visibility) {
		if (seekBarContainer != null) {
			seekBarContainer.setVisibility(visibility);
		}
	}

	/**
	 * 按拖动距离改进度：拖过焦距条的整个高度为从0到最大值，向上为增大
	 */
	static void scrollSeekBar(VerticalSeekBarContainer container, float distanceY) {
		VerticalSeekBar bar = container.seekBar;
		// Before layout the height is 0 and gives no usable step, so the drag is ignored.
		if (bar == null || bar.getHeight() <= 0) {
			return;
		}
		// Example: with max 100 and height 200, a distanceY of 20 adds 10. The cast truncates
		// toward zero, so a move of under 2 pixels per event changes nothing.
		int progress = bar.getProgress() + (int) (distanceY * bar.getMax() / bar.getHeight());
		progress = Math.max(0, Math.min(bar.getMax(), progress));
		bar.setProgress(progress);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN && hideTimer != null) {
			hideTimer.cancel();
			hideTimer = null;
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			if (hideTimer != null) {
				hideTimer.cancel();
			}
			// Each up or cancel replaces any pending timer, so the 3 seconds count from the last
			// release.
			hideTimer = new Timer(true);
			hideTimer.schedule(new DelayedHideTask(this, (byte) 0), HIDE_DELAY);
		}
		return gestureDetector.onTouchEvent(event);
	}
}
