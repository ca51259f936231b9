/*
 * Draws two filled dots on the view's horizontal centre line, a lighter one at 10% of the width
 * and a darker one at 60%.
 */
package com.zenvonex.teld.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MyCarHelpView extends View {

	Paint paint;
	/**
	 * In raw pixels, not scaled by screen density.
	 */
	float radius = 6;
	private int leftColor = Color.parseColor("#cc5daed3");
	private int rightColor = Color.parseColor("#cc13688e");

	int leftX = -1;
	int rightX = -1;
	int centerY = -1;

	public MyCarHelpView(Context context) {
		super(context);
		initPaint();
	}

	public MyCarHelpView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public MyCarHelpView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	private void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		leftX = 0;
		// Before layout getHeight() returns 0, so centerY starts at 0, which onDraw treats as not
		// yet computed.
		centerY = this.getHeight() / 2;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		centerY = -1;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (getHeight() > 0) {
			// Positions are computed on the first draw that has a height of 2 px or more, and are
			// recomputed on the next draw after a size change.
			if (centerY <= 0) {
				// Example: width 300 and height 40 give leftX 30, rightX 180 and centerY 20.
				leftX = (int) (getWidth() * 0.1f);
				rightX = (int) (getWidth() * 0.6f);
				centerY = this.getHeight() / 2;
			}
			paint.setColor(leftColor);
			canvas.drawCircle(leftX, centerY, radius, paint);

			paint.setColor(rightColor);
			canvas.drawCircle(rightX, centerY, radius, paint);
		}
	}


}
