/*
 * Draws a round gauge: a dark backdrop, a ring of ticks labelled 0 to 9 from drawScale, then a
 * green disc that a gray pie wedge covers from the progress angle back to 12 o'clock. Inner dark
 * discs cut the green disc down to a ring, and two green dots round off its ends. Progress is a
 * percentage stored by setCurProgress and read only in onDraw. Sizes, centre and paint are
 * computed on the first draw with a non-zero width and kept after that, so later size changes do
 * not update them.
 */
package com.zenvonex.teld.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zenvonex.teld.libs.util.DensityUtil;

public class CircularSeekBar extends View {

	/**
	 * Percent of the ring shown as green: 100 or more draws the full ring, 0 or less hides the
	 * rounded end dots.
	 */
	private float progress = 00;
	/**
	 * 灰色背景
	 */
	private int colorDark = Color.parseColor("#181818");
	/**
	 * 中间圆色
	 */
	private int colorTrack = Color.parseColor("#313131");
	/**
	 * 小刻度圈
	 */
	private int colorTick = Color.parseColor("#323232");
	/**
	 * 标签颜色
	 */
	private int colorLabel = Color.parseColor("#535353");
	/**
	 * 刻度颜色
	 */
	private int colorTickMajor = Color.parseColor("#aaaaaa");
	/**
	 * 刻度线条颜色
	 */
	private int colorTickMinor = Color.parseColor("#6e6e6e");
	/**
	 * 绿色进度色
	 */
	private int colorProgress = Color.parseColor("#49ed00");
	
	/**
	 * Centre of the view, set once in the first sized onDraw.
	 */
	private float centerX;
	private float centerY;
	
	public CircularSeekBar(Context context) {
		super(context);
		this.context = context;
	}
	public CircularSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	public CircularSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
	}
	Context context;
	
	public float getCurProgress(){
		return progress;
	}
	
	/**
	 * Only stores the value; it shows on the next draw, since no invalidate is called here.
	 */
	public void setCurProgress(float p){
		progress = p;
	}
	/**
	 * Both are built lazily in onDraw; bounds is the square that the green disc and the gray wedge
	 * share.
	 */
	PaintFlagsDrawFilter drawFilter;
	Rect bounds = null;
	
	private Paint paint = null;
	/**
	 * 控件尺寸是否初始化
	 */
	private boolean initialized = false;
	
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// One-time setup, deferred until the view has a width so that the ratios below give real
		// pixel values.
		if(getWidth() > 0 && !initialized){
			drawFilter = new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
			// Left, top and right use the width, bottom uses the height; for width 500 this gives
			// left 80 and right 420, so the green disc radius below is 170, or 0.34 of the width.
			bounds = new Rect((int)(.16F*getWidth()), (int)(.16F*getWidth()), (int)(.84F*getWidth()), (int)(.84F*getHeight()));
			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.FILL);
			centerX = getWidth()/2F;
						centerY = getHeight()/2f;
			initialized = true;
			
		}
		// Any error from setting the filter is ignored so the gauge is still drawn.
		try{
			canvas.setDrawFilter(drawFilter);
		}catch(Throwable t){
			
		}
		

		
		paint.setColor(colorDark);
		canvas.drawCircle(centerX,centerY, .5f*getWidth(), paint);
		
		// Second dark disc, centred at 80% of the centre coordinates with radius 0.56 of centerX.
		canvas.drawCircle(0.8F*centerX,0.8F*centerY,0.56F*centerX,paint);
		
		paint.setFakeBoldText(false);
		paint.setTextAlign(Paint.Align.CENTER);
		// Ticks and labels go on before the green disc, which covers only their inner part, since
		// the disc radius is 0.34 of the width and the ticks start at 0.43.
		drawScale(canvas,paint,(int)centerX);
		

		paint.setColor(colorProgress);
		canvas.drawCircle(centerX, centerY, Math.abs(bounds.right-bounds.left)/2F, paint);
		
		// Full progress draws no gray wedge and no end dots, only the same inner rings as the
		// other branch.
		if(progress >= 100){
			paint.setColor(colorDark);
			// Dark disc of 0.289 of the width leaves a green band 0.051 of the width thick; the
			// green circle at 0.26 covered by dark at 0.258 then leaves a 0.002-wide outline
			// inside it.
			canvas.drawCircle(centerX, centerY, getWidth()*.289f, paint);
			// 绿色进度外圈
			paint.setColor(0xFF00FF00);
			canvas.drawCircle(centerX, centerY, .26F*getWidth(), paint);
			paint.setColor(colorDark);
			canvas.drawCircle(centerX, centerY, .258F*getWidth(), paint);
			paint.setColor(colorDark);
		}else{
			paint.setColor(Color.GRAY);
			
			RectF arcBounds = new RectF(bounds);
			// The drawArc start reduces to 630 + 3.6·progress, which is 270 + 3.6·progress modulo
			// 360; with progress 25 it starts at 0 degrees (3 o'clock) and sweeps 270 degrees
			// clockwise back to 12 o'clock.
			float start = (100f - progress)*1.0f/100*360f + 126f + 180f;
			// useCenter is true, so a filled pie wedge is drawn and the next dark disc trims it to
			// the band.
			canvas.drawArc(arcBounds, start + 36*(progress/ 5 - 1), 360*((100-progress)*1f/100), true, paint);
			paint.setColor(colorDark);
			canvas.drawCircle(centerX, centerY, getWidth()*.289f, paint);
			// 绿色进度外圈
			paint.setColor(0xFF00FF00);
			canvas.drawCircle(centerX, centerY, .26F*getWidth(), paint);
			paint.setColor(colorDark);
			canvas.drawCircle(centerX, centerY, .258F*getWidth(), paint);
			paint.setColor(colorDark);
			
			// At 0 the wedge covers the whole band, so the end dots are skipped.
			if(!(progress <= 0)){
				// Dot radius is half the band width, (0.34 − 0.289)/2 = 0.0255 of the width, so
				// each dot spans the band; the first sits at 12 o'clock.
				float r = (Math.abs((bounds.right-bounds.left)/2F) - .289f*getWidth())/2f;
				float x = centerX;
				float y = centerY - .289f*getWidth() - r;
				paint.setColor(colorProgress);
				canvas.drawCircle(x, y, r, paint);
				
				float cirR = .289F*getWidth() + r;
				
				// The angle is measured clockwise from 12 o'clock: progress 25 gives 90 degrees,
				// so the dot lands at (centerX + cirR, centerY), the same 3 o'clock point where
				// the wedge begins.
				x = (float) (centerX + Math.sin(toRadians(progress*3.6F))*cirR);
				y = (float) (centerY - Math.cos(toRadians(progress*3.6F))*cirR);
				
				paint.setColor(colorProgress);
				canvas.drawCircle(x, y, r, paint);
				
			}
			
		}
			
			
			
	}

	/**
	 * Float overload of the degrees-to-radians conversion, used for the dot angle.
	 */
	private static double toRadians(float angle) {
		return Math.PI * angle / 180.0;
	}
	
	
	
	//给那个背景，弧形进度条那个地方画上一圈美丽的刻度
		private void drawScale(Canvas canvas,Paint paint,int centerX) {

			// Offsets in from textScaleRadio: major ticks run from that radius 10dp inward, minor
			// ticks from 10dp in to 4dp in.
			int minorLongRadio = DensityUtil.dpToPx(4);
			int minorShortRadio = DensityUtil.dpToPx(10);

			// textScaleRadio is the outer tick radius; radio, further out at 0.46 of the width, is
			// where the digits go.
			int textScaleRadio = (int) (.43F*getWidth());
			int radio = (int) (.46F*getWidth());
			
			paint.setColor(colorTrack);
			// Text size is 4% of the width; the stroke width applies to the tick lines.
			paint.setTextSize((int) (0.04F*getWidth()));
			paint.setStrokeWidth(3F);
			
			// A track disc at 0.37 of the width covered by a dark one at 0.367 leaves a thin track
			// ring.
			canvas.drawCircle(this.centerX, centerY, .37F*getWidth(),paint);
			
			paint.setColor(colorDark);
			canvas.drawCircle(this.centerX, centerY, .367F*getWidth(),paint);
			
			
			// The four loops each cover one quarter in 9-degree steps, 40 ticks in total with none
			// repeated, and every fourth step (36 degrees) is a major tick whose label is its
			// angle divided by 36.
			paint.setColor(colorTick);
			// 刻度以 centerX 同时作为横纵坐标的圆心
			for (int i = 0; i <= 10; i++) {
				// First quarter, from 12 to 3 o'clock: i runs 0 to 10, so labels 0, 1 and 2 go at
				// 0, 36 and 72 degrees.
				if (i % 4 == 0) {
					paint.setColor(colorTickMajor);
					canvas.drawLine((float) (centerX + textScaleRadio
							* Math.cos(Math.toRadians(90 - i * 9))),
							(float) (centerX - textScaleRadio
									* Math.cos(Math.toRadians(i * 9))),
							(float) (centerX + (textScaleRadio - minorShortRadio)
									* Math.cos(Math.toRadians(90 - i * 9))),
							(float) (centerX - (textScaleRadio - minorShortRadio)
									* Math.cos(Math.toRadians(i * 9))), paint);
					paint.setColor(colorLabel);
					// The baseline is moved down by 2% of the width; the same shift is used for
					// every label.
					canvas.drawText(i / 4 + "", (float) (centerX + radio
							* Math.cos(Math.toRadians(90 - i * 9))),
							(float) (centerX - radio
									* Math.cos(Math.toRadians(i * 9)))+0.02F*getWidth(), paint);
				} else {
					paint.setColor(colorTickMinor);
					canvas.drawLine((float) (centerX + (textScaleRadio - minorShortRadio)
							* Math.cos(Math.toRadians(90 - i * 9))),
							(float) (centerX - (textScaleRadio - minorShortRadio)
									* Math.cos(Math.toRadians(i * 9))),
							(float) (centerX + (textScaleRadio - minorLongRadio)
									* Math.cos(Math.toRadians(90 - i * 9))),
							(float) (centerX - (textScaleRadio - minorLongRadio)
									* Math.cos(Math.toRadians(i * 9))), paint);
				}
			}
			
			
			// Second quarter, from 6 o'clock back up toward 3 o'clock: i = 0, 4 and 8 give labels
			// 5, 4 and 3 at 180, 144 and 108 degrees; i stops at 9 because 3 o'clock was drawn by
			// the first loop.
			for (int i = 0; i < 10; i++) {
				if (i % 4 == 0) {
					paint.setColor(colorTickMajor);
					canvas.drawLine((float) (centerX + textScaleRadio
							* Math.cos(Math.toRadians(90 - i * 9))),
							(float) (centerX + textScaleRadio
									* Math.cos(Math.toRadians(i * 9))),
							(float) (centerX + (textScaleRadio - minorShortRadio)
									* Math.cos(Math.toRadians(90 - i * 9))),
							(float) (centerX + (textScaleRadio - minorShortRadio)
									* Math.cos(Math.toRadians(i * 9))), paint);
					paint.setColor(colorLabel);
					
					canvas.drawText((5 - i / 4) + "", (float) (centerX + radio
							* Math.cos(Math.toRadians(90 - i * 9)))
							,
							(float) (centerX + radio
									* Math.cos(Math.toRadians(i * 9)))+0.02F*getWidth(), paint);
				} else {
					paint.setColor(colorTickMinor);
					canvas.drawLine((float) (centerX + (textScaleRadio - minorShortRadio)
							* Math.cos(Math.toRadians(90 - i * 9))),
							(float) (centerX + (textScaleRadio - minorShortRadio)
									* Math.cos(Math.toRadians(i * 9))),
							(float) (centerX + (textScaleRadio - minorLongRadio)
									* Math.cos(Math.toRadians(90 - i * 9))),
							(float) (centerX + (textScaleRadio - minorLongRadio)
									* Math.cos(Math.toRadians(i * 9))), paint);
				}
			}
			
			// Third quarter, from 6 o'clock toward 9 o'clock, starting at i = 1 since 6 o'clock
			// was drawn above; i = 4 and 8 give labels 6 and 7 at 216 and 252 degrees.
			for (int i = 1; i <= 10; i++) {
				if (i % 4 == 0) {
					paint.setColor(colorTickMajor);
					canvas.drawLine((float) (centerX - textScaleRadio
							* Math.sin(Math.toRadians(i * 9))),
							(float) (centerX + textScaleRadio
									* Math.cos(Math.toRadians(i * 9))),
							(float) (centerX - (textScaleRadio - minorShortRadio)
									* Math.sin(Math.toRadians(i * 9))),
							(float) (centerX + (textScaleRadio - minorShortRadio)
									* Math.cos(Math.toRadians(i * 9))), paint);
					paint.setColor(colorLabel);

				
					canvas.drawText((i / 4 + 5) + "",
							(float) (centerX - radio
									* Math.sin(Math.toRadians(i * 9)))
							,
							(float) (centerX + radio
									* Math.cos(Math.toRadians(i * 9)))+0.02F*getWidth(), paint);
				} else {
					paint.setColor(colorTickMinor);
					canvas.drawLine((float) (centerX - (textScaleRadio - minorShortRadio)
							* Math.sin(Math.toRadians(i * 9))),
							(float) (centerX + (textScaleRadio - minorShortRadio)
									* Math.cos(Math.toRadians(i * 9))),
							(float) (centerX - (textScaleRadio - minorLongRadio)
									* Math.sin(Math.toRadians(i * 9))),
							(float) (centerX + (textScaleRadio - minorLongRadio)
									* Math.cos(Math.toRadians(i * 9))), paint);
				}
			}
			
			// Last quarter, from 9 o'clock toward 12 o'clock, whose endpoints the other loops
			// drew; majors fall where (i + 2) is divisible by 4, so i = 2 and 6 give labels 8 and
			// 9 at 288 and 324 degrees.
			for (int i = 1; i < 10; i++) {
				if ((i + 2) % 4 == 0) {
					paint.setColor(colorTickMajor);
					canvas.drawLine((float) (centerX - textScaleRadio
							* Math.sin(Math.toRadians(90 - i * 9))),
							(float) (centerX - textScaleRadio
									* Math.sin(Math.toRadians(i * 9))),
							(float) (centerX - (textScaleRadio - minorShortRadio)
									* Math.sin(Math.toRadians(90 - i * 9))),
							(float) (centerX - (textScaleRadio - minorShortRadio)
									* Math.sin(Math.toRadians(i * 9))), paint);
					paint.setColor(colorLabel);
					
					canvas.drawText((i + 2) / 4 + 7 + "",
							(float) (centerX - radio
									* Math.sin(Math.toRadians(90 - i * 9)))
							,
							(float) (centerX - radio
									* Math.sin(Math.toRadians(i * 9)))+0.02F*getWidth(), paint);
				} else {
					paint.setColor(colorTickMinor);
					canvas.drawLine((float) (centerX - (textScaleRadio - minorShortRadio)
							* Math.sin(Math.toRadians(90 - i * 9))),
							(float) (centerX - (textScaleRadio - minorShortRadio)
									* Math.sin(Math.toRadians(i * 9))),
							(float) (centerX - (textScaleRadio - minorLongRadio)
									* Math.sin(Math.toRadians(90 - i * 9))),
							(float) (centerX - (textScaleRadio - minorLongRadio)
									* Math.sin(Math.toRadians(i * 9))), paint);
				}
			}
			
		}
	

}
