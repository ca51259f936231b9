/*
 * A SeekBar laid out and drawn on its side. Sizes are swapped when it is measured and resized, the
 * canvas is turned before the stock drawing, and touch height maps to progress.
 */
package com.zenvonex.teld.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * 竖直的SeekBar：画布转90度，底部为0，顶部为最大值
 */
public class VerticalSeekBar extends SeekBar {

	public VerticalSeekBar(Context context) {
		super(context);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		// Measuring uses swapped specs and then swaps the result back, so the bar's length runs
		// along the view's height.
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected void onDraw(Canvas c) {
		c.rotate(-90);
		// After a -90 degree turn the horizontal drawing would sit above the view, so it is
		// shifted back by the view's height.
		c.translate(-getHeight(), 0);
		super.onDraw(c);
	}

	/**
	 * 改进度后按新进度重排滑块
	 */
	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		// Redoing the swapped size change makes the stock SeekBar place the thumb again for the
		// new progress.
		onSizeChanged(getWidth(), getHeight(), 0, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			// The top maps to max and the bottom to 0. With max 100 and height 400, y = 100 gives
			// 100 - 25 = 75.
			setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
			break;
		case MotionEvent.ACTION_CANCEL:
			break;
		}
		return true;
	}
}
