/*
 * Draws a circular progress ring in three layers: a full outer disc, then a wedge from the top
 * sweeping curAngle degrees clockwise in the background colour, then an inner disc that covers the
 * centre. Only a band ringWidth pixels wide stays visible, and the swept part of that band shows
 * the background colour. setCurAngelValue stores a new sweep and requests a redraw, while the
 * colour and width setters take effect on the next draw.
 */
package com.zenvonex.teld.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zenvonex.teld.libs.util.DensityUtil;

public class MyCarCircPerView extends View{

	private Paint paint = null;
	private RectF arcBounds = null;

	private float centerX;
	private float centerY;
	private int outerRadius;
	private int innerRadius;
	/**
	 * Canvas angles grow clockwise from 3 o'clock, so 270 degrees starts the sweep at 12 o'clock.
	 */
	float startAngle = 270;

	private int outerColor;
	private int middleColor;

	private int outerBackgroundColor;

	private float curAngle = 0;

	private int ringWidth;
	Context context;

	public MyCarCircPerView(Context context) {
		super(context);
		this.outerColor = Color.parseColor("#008ba9");
		this.middleColor = Color.parseColor("#00a6ca");
		this.outerBackgroundColor = Color.parseColor("#FFFFFF");
		this.ringWidth = DensityUtil.dp2px(4);
		this.context = context;
	}

	public MyCarCircPerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.outerColor = Color.parseColor("#008ba9");
		this.middleColor = Color.parseColor("#00a6ca");
		this.outerBackgroundColor = Color.parseColor("#FFFFFF");
		this.ringWidth = DensityUtil.dp2px(4);
		this.context = context;
	}

	public MyCarCircPerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.outerColor = Color.parseColor("#008ba9");
		this.middleColor = Color.parseColor("#00a6ca");
		this.outerBackgroundColor = Color.parseColor("#FFFFFF");
		this.ringWidth = DensityUtil.dp2px(4);
		this.context = context;
	}

	/**
	 * Read in onDraw but not set to true by any code here, so geometry and Paint are rebuilt on
	 * every draw where the width is positive.
	 */
	private boolean sizeInitialized = false;

	public void setMiddleColor(int middleColor) {
		this.middleColor = middleColor;
	}

	public void setOutSideRoundBlackgroundColor(int middleColor) {
		this.outerBackgroundColor = middleColor;
	}

	public void setOutSideRoundColor(int outerRoundColor) {
		this.outerColor = outerRoundColor;
	}

	/**
	 * The argument is a ring width in dp, converted to pixels. It is not a radius.
	 */
	public void setOutSideRadius(int ringWidth) {
		this.ringWidth = DensityUtil.dp2px(ringWidth);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (getWidth() > 0) {
			if (!sizeInitialized) {
				// Example: a 200 x 200 px view with an 8 px ring gives centre (100, 100), outer
				// radius 100 and inner radius 92. A curAngle of 90 then recolours the top-right
				// quarter of the band.
				centerX = (getWidth() >> 1);
				centerY = getHeight() >> 1;
				// The arc bounds span the whole view, so on a non-square view the wedge is an oval
				// while the discs use a radius based on width.
				arcBounds = new RectF(0, 0, getWidth(), getHeight());
				paint = new Paint();
				paint.setAntiAlias(true);
				paint.setStyle(Paint.Style.FILL);
				outerRadius = getWidth() >> 1;
				innerRadius = outerRadius - ringWidth;
			}
		}
		paint.setColor(outerColor);
		canvas.drawCircle(centerX, centerY, outerRadius, paint);
		paint.setColor(outerBackgroundColor);
		canvas.drawArc(arcBounds, startAngle, curAngle, true, paint);

		paint.setColor(middleColor);
		canvas.drawCircle(centerX, centerY, innerRadius, paint);
	}

	public float getCurAngelValue() {
		return curAngle;
	}

	/**
	 * 0 leaves the ring uniformly outerColor, and 360 turns the whole band the background colour.
	 */
	public void setCurAngelValue(float curAngle) {
		this.curAngle = curAngle;
		invalidate();
	}
}
