/*
 * Draws a pie of the supplied slices, covers its middle with a white disc so it reads as a ring,
 * and prints a bold number in the centre. setPointDrawList turns each slice's state count into its
 * share of 360 degrees and writes that back into the slice. onDraw then lays the slices end to end
 * from angle 0. The paint, arc rectangle and centre are built on the first draw with a non-zero
 * width and then reused, so later size changes are not picked up. Nothing is drawn until a
 * non-empty list has been set.
 */
package com.zenvonex.teld.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zenvonex.teld.app.entity.PointDrawHelper;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.util.List;

public class CircPerView extends View{


	Context context;

	private float centerX;
	private float centerY;
	private int totalState = 0;
	private int totalText = 0;
	private int textSize = 8;
	List<PointDrawHelper> points;
	float sweepAngle = 0f;
	private Paint paint = null;
	private RectF arcRect = null;
	private boolean initialized = false;
	private float scale = 0.8f;

	float textX = 0f;
	float textY = 0f;

	public CircPerView(Context context) {
		super(context);
		this.context = context;

	}

	public CircPerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public CircPerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		sweepAngle = 0f;
		if(points==null || points.size()<=0){
			return ;
		}
		if(this.getWidth()>0 && !initialized){
			// The dp-to-pixel conversion happens only here, once; a value given to setTextSize
			// after this point is used as raw pixels, and textY keeps the offset computed from the
			// old size.
			textSize = DensityUtil.dip2px(textSize);
			//1.初始化画笔、矩形对象
			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.FILL);
			// With scale 0.8 the pie leaves a 10% margin on each side; for a 200x100 view it spans
			// x 20..180 and y 10..90.
			arcRect = new RectF(
				(1-scale)/2*this.getWidth(), 
				(1-scale)/2*getHeight(), 
				(1+scale)/2*getWidth(), 
				(1+scale)/2*getHeight()
				);
			
			//2.精确计算图层坐标

			centerX = (getWidth()>>1);// 圆心坐标
			centerY = (getHeight()>>1);

			/** * 偏移到数字水平居中 */
			textX = 0.99f*centerX;
			/** * 偏移到数字垂直居中 */
			textY = centerY+0.75f*(textSize>>1);
			initialized = true;

		}

		drawSlices(canvas);
		//绘制中心空心界面
		paint.setColor(Color.WHITE);
		// The radius is 0.7*scale of half the width, so 56 px for a 200 px wide view, which hides
		// the pie centre and leaves a ring.
		canvas.drawCircle(
				centerX, 
				centerY, 
				scale*0.7f*centerX, 
				paint);

		//绘制数字
		paint.setColor(Color.BLACK);
		paint.setTextSize(textSize);
		paint.setFakeBoldText(true);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(
				totalText+"", 
				textX, 
				textY, 
				paint);

	}

	private void drawSlices(Canvas canvas){

		sweepAngle = 0f;
		for(int i =0;i<points.size();i++){
			PointDrawHelper p = points.get(i);
			paint.setColor(p.getColor());
			canvas.drawArc(
					arcRect,
					sweepAngle, //起始总角度
					p.getPerValue(), //每个 sweepAngle
					true, 
					paint);
			// The next slice starts where this one ends, so the slices cover the circle without
			// overlapping.
			sweepAngle += p.getPerValue();
		}
	}
	/**
	 * A null or empty list is ignored and the previous list stays in place. The list is kept by
	 * reference, and its elements are changed through setPerValue.
	 */
	public void setPointDrawList(List<PointDrawHelper> points){

		if(points == null || points.size()<=0){
			return ;
		}
		this.points = points;
		this.totalState = 0;
		for(int i=0;i<this.points.size();i++){
			this.totalState = this.totalState+ this.points.get(i).getStateNum();
		}
		for(int i=0;i<this.points.size();i++){
			// For example, state counts 1 and 3 give a total of 4, so the slices get 90 and 270
			// degrees.
			this.points.get(i).setPerValue(this.points.get(i).getStateNum()*360f/this.totalState);
		}
		invalidate();
	}
	/**
	 * @return the textSize
	 */
	public int getTextSize() {
		return textSize;
	}

	/**
	 * @param textSize the textSize to set
	 */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	/**
	 * @return the totalText
	 */
	public int getTotalText() {
		return totalText;
	}

	/**
	 * @param totalText the totalText to set
	 */
	public void setTotalText(int totalText) {
		this.totalText = totalText;
		invalidate();
	}



}
