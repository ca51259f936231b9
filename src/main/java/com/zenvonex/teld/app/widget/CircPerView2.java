/*
 * Draws a small pie whose slices are merged by three fixed colours, two side circles showing slow
 * and fast counts, a triangle picture near the bottom and a picture over the centre.
 * setPointDrawList stores each slice's share of 360 degrees. drawSlices and drawSweepPaths both
 * add those shares up per colour, always in the order green, blue, gray. drawSweepPaths repeats
 * the same angles over the whole view, clipped to a triangle that points at the bottom picture.
 * Geometry and paint are cached on the first draw with a non-zero width. Bitmaps are loaded in
 * every constructor and again in setImgResId. Slices whose colour matches none of the three
 * constants are left out of both drawings.
 */
package com.zenvonex.teld.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.entity.PointDrawHelper;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.util.List;

public class CircPerView2 extends View{

	Context context;
	private static final int COLOR_GREEN = Color.argb(255, 144, 230, 75);
	private static final int COLOR_BLUE = Color.argb(255, 99, 187, 255);
	private static final int COLOR_GRAY = Color.argb(255, 191, 191, 191);

	private float centerX;
	private float centerY;
	private int totalText = 0;
	private int textSize = 8;
	List<PointDrawHelper> points;
	float sweepAngle = 0f;
	private Paint paint = null;
	private RectF arcRect = null;
	private RectF bounds = null;
	/**
	 * The side circles' radius as a fraction of the pie radius.
	 */
	private float ringRatio = 5.0f/9;
	/**
	 * The pie diameter as a fraction of the view width, which also sizes arcRect.
	 */
	private float sizeRatio = 0.5f;
	/**
	 * How far the side circle centres sit in from the left, right and top edges, as a fraction of
	 * width or height.
	 */
	private float insetRatio = 0.12f;
	/**
	 * The gap left below the bottom picture, as a fraction of the view height.
	 */
	private float bottomMarginRatio = 0.04f;

	private boolean initialized = false;
	private int totalState = 0;

	private float radius;
	private float innerRadius;
	private float slowTerX;
	private float slowTerY;
	private float fastTerX;
	private float fastTerY;
	private int slowTerNum = 0;
	private int fastTerNum = 0;
	PaintFlagsDrawFilter drawFilter;
	private int imgResId = 0;

	private Bitmap centerBitmap = null;
	private Bitmap bottomBitmap = null;

	public CircPerView2(Context context) {
		super(context);
		this.context = context;
		loadBitmaps();

	}

	public CircPerView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		loadBitmaps();
	}

	public CircPerView2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		loadBitmaps();
	}
	private void drawSweepPaths(Canvas canvas) {

		canvas.save();
		sweepAngle = 0f;

		Path ttriangle=new Path();
		ttriangle.moveTo(getWidth()*0.3f, getHeight()/2.0f);
		ttriangle.lineTo(getWidth()*0.7f, getHeight()/2.0f);
		// The apex lands on the top edge of bottomBitmap, which onDraw draws at the same y, so the
		// triangle meets the picture.
		ttriangle.lineTo(getWidth()/2.0f, getHeight()-bottomBitmap.getHeight()-getHeight()*bottomMarginRatio);		
		ttriangle.lineTo(getWidth()*0.3f, getHeight()/2.0f); 
		float angleGreen = 0f; //先操作绿色
		float angleBlue = 0f; //操作蓝色
		float angleGray = 0f; //操作灰色

		for(int i =0;i<points.size();i++){
			PointDrawHelper p = points.get(i);
			if(p.getColor() == COLOR_GREEN){ 
				angleGreen += p.getPerValue();
			}else if(p.getColor() == COLOR_BLUE){
				angleBlue += p.getPerValue();
			}else if(p.getColor() == COLOR_GRAY){
				angleGray += p.getPerValue();
			}
		}
		if(angleGreen>0){

			paint.setColor(COLOR_GREEN);
			Path trianglea = new Path();
			//小于360度，与三角剪切
			if(angleGreen < 360){
				canvas.save();
				trianglea.moveTo(centerX, centerY);
				trianglea.arcTo(bounds, sweepAngle,angleGreen);
				canvas.clipPath(ttriangle);
				canvas.clipPath(trianglea,Region.Op.INTERSECT); //和三角形交集剪切区域
				sweepAngle +=angleGreen;
				canvas.drawPath(trianglea, paint);
				canvas.restore();
			}else{
				canvas.save();
				// A colour that covers the whole circle is drawn as a full circle of radius half
				// the width inside the triangle, and the remaining colours are skipped.
				trianglea.addCircle(centerX, centerY, this.getWidth()/2.0f, Path.Direction.CW);
				canvas.clipPath(ttriangle);
				canvas.clipPath(trianglea,Region.Op.INTERSECT); //和三角形交集剪切区域
				canvas.drawPath(trianglea, paint);
				canvas.restore();
				return;
			}
		}
		if(angleBlue>0){

			paint.setColor(COLOR_BLUE);
			Path triangleb = new Path();
			if(angleBlue < 360){
				canvas.save();
				triangleb.moveTo(centerX, centerY);
				triangleb.arcTo(bounds,sweepAngle,angleBlue);
				canvas.clipPath(ttriangle);
				canvas.clipPath(triangleb,Region.Op.INTERSECT); //和三角形交集剪切区域
				sweepAngle +=angleBlue;
				
				canvas.drawPath(triangleb, paint);
				canvas.restore();
			}else{
				canvas.save();
				triangleb.addCircle(centerX, centerY, this.getWidth()/2.0f, Path.Direction.CW);
				canvas.clipPath(ttriangle);
				canvas.clipPath(triangleb,Region.Op.INTERSECT); //和三角形交集剪切区域
				canvas.drawPath(triangleb, paint);
				canvas.restore();
				return;
			}
		}
		if(angleGray>0){

			paint.setColor(COLOR_GRAY);
			Path trianglec = new Path();
			if(angleGray < 360){
				canvas.save();
				trianglec.moveTo(centerX, centerY);
				trianglec.arcTo(bounds, sweepAngle,angleGray);
				canvas.clipPath(ttriangle);
				canvas.clipPath(trianglec,Region.Op.INTERSECT); //和三角形交集剪切区域
				canvas.drawPath(trianglec, paint);
				canvas.restore();
			}else{
				canvas.save();
				trianglec.addCircle(centerX, centerY, this.getWidth()/2.0f, Path.Direction.CW);
				canvas.clipPath(ttriangle);
				canvas.clipPath(trianglec,Region.Op.INTERSECT); //和三角形交集剪切区域
				canvas.drawPath(trianglec, paint);
				canvas.restore();
				return;
			}
		}
		canvas.restore();
		


	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		sweepAngle = 0f;
		if(points==null || points.size()<=0){
			return ;
		}

		if(this.getWidth()>0 && !initialized){
			textSize = DensityUtil.dip2px(textSize);
			//1.初始化画笔、矩形对象
			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.FILL);
			arcRect = new RectF(
					(1-sizeRatio)/2*this.getWidth(), 
					(1-sizeRatio)/2*getHeight(), 
					(1+sizeRatio)/2*getWidth(), 
					(1+sizeRatio)/2*getHeight()
					);

			bounds = new RectF(
					0, 
					0, 
					getWidth(), 
					getHeight()
					);
			//2.精确计算图层坐标

			centerX = getWidth()/2.0f;// 圆心坐标
			centerY = getHeight()/2.0f;
			// Example for a 300x300 view: radius 75, innerRadius about 41.7, slowTer at (77.7,
			// 77.7) and fastTer at (222.3, 77.7).
			this.radius = (getWidth()*sizeRatio)/2;



			this.innerRadius = radius*ringRatio;

			this.slowTerX = innerRadius+insetRatio*getWidth();
			this.slowTerY = innerRadius+insetRatio*getHeight();

			this.fastTerX = getWidth()-innerRadius-insetRatio*getWidth();
			this.fastTerY = innerRadius+insetRatio*getHeight();
			initialized = true;	


		}
		try{
			// Turns on anti-aliasing and bitmap filtering for the canvas; any failure is swallowed
			// and drawing goes on without them.
			canvas.setDrawFilter(this.drawFilter);
		}catch(Throwable e){
			
		}
		
		canvas.save();
		
		
		Path out = new Path();
		
		// This circle is 1 dp larger than the pie. Clipping it away with DIFFERENCE cuts each side
		// circle where it meets the pie and leaves a thin gap.
		out.addCircle(centerX, centerY, this.radius+DensityUtil.dip2px(1), Path.Direction.CW);

		//绘制慢充环。。。

		if(slowTerNum > 0){
			Path slowCircle = new Path();
			slowCircle.addCircle(this.slowTerX, this.slowTerY, innerRadius, Path.Direction.CW);
			paint.setColor(Color.parseColor("#4ABA20"));		
			// The clip becomes the side circle minus the enlarged pie circle, so only the outer
			// part of the circle is painted.
			canvas.clipPath(slowCircle);
			canvas.clipPath(out,Region.Op.DIFFERENCE);				
			canvas.drawPath(slowCircle, paint);	
			canvas.restore();
		}
		if(fastTerNum > 0){
			canvas.save();
			Path fastCircle = new Path();
			fastCircle.addCircle(this.fastTerX, this.fastTerY, innerRadius, Path.Direction.CW);
			paint.setColor(Color.parseColor("#FC3439"));
			canvas.clipPath(fastCircle);
			canvas.clipPath(out,Region.Op.DIFFERENCE);
			canvas.drawPath(fastCircle, paint);				
			canvas.restore();
		}
		// Layering order: side circles, pie, bottom picture, triangle sweep, white disc, counts,
		// and last the centre picture on top of everything.
		drawSlices(canvas);


		int imgWidth = bottomBitmap.getWidth();
		int imgHeight = bottomBitmap.getHeight();

		canvas.drawBitmap(
				bottomBitmap, 
				centerX-imgWidth/2.0f, 
				getHeight()-imgHeight-getHeight()*bottomMarginRatio, 
				null);
		drawSweepPaths(canvas);

		//绘制中心空心界面
		paint.setColor(Color.WHITE);
		// The radius is 0.78*sizeRatio of half the width, 58.5 px for a 300 px view, which is
		// smaller than the 75 px pie, so a coloured ring remains.
		canvas.drawCircle(
				centerX, 
				centerY, 
				0.78f*sizeRatio*centerX, 
				paint);
		paint.setColor(Color.WHITE);
		//绘制数字
		paint.setFakeBoldText(true);
		paint.setTextAlign(Paint.Align.CENTER);	


		if(slowTerNum>0){	
			// Longer numbers get smaller text: 3 digits use textSize-4 and 2 digits use
			// textSize-2. Any other length, including four or more digits, uses the full size.
			int l = Integer.toString(slowTerNum).length();
			if(l==3){
				paint.setTextSize(textSize-4);
			}else if(l==2){
				paint.setTextSize(textSize-2);
			}else{
				paint.setTextSize(textSize);
			}				
			Paint.FontMetrics fontInfo = paint.getFontMetrics();
			canvas.drawText(
					slowTerNum+"", 
					this.slowTerX, 
					this.slowTerY+(fontInfo.descent-fontInfo.ascent)/3.0f,
					paint);
		}

		if(fastTerNum>0){
			int l = Integer.toString(fastTerNum).length();
			if(l==3){
				paint.setTextSize(textSize-4);
			}else if(l==2){
				paint.setTextSize(textSize-2);
			}else{
				paint.setTextSize(textSize);
			}				
			Paint.FontMetrics fontInfo = paint.getFontMetrics();
			canvas.drawText(
					fastTerNum+"", 
					this.fastTerX, 
					this.fastTerY+(fontInfo.descent-fontInfo.ascent)/3.0f, 
					paint);
		}




		int imgWidth2 = centerBitmap.getWidth();
		int imgHeight2 = centerBitmap.getHeight();

		canvas.drawBitmap(
				centerBitmap, 
				centerX-imgWidth2/2.0f, 
				centerY-imgHeight2/2.0f, 
				null);

	}

	/**
	 * Slices are merged per colour and drawn inside arcRect starting at 0 degrees. For example,
	 * green 90, blue 180 and gray 90 cover 0-90, 90-270 and 270-360.
	 */
	private void drawSlices(Canvas canvas){


		sweepAngle = 0f;
		float angleGreen = 0f; //先操作绿色
		float angleBlue = 0f; //操作蓝色
		float angleGray = 0f; //操作灰色

		for(int i =0;i<points.size();i++){
			PointDrawHelper p = points.get(i);
			if(p.getColor() == COLOR_GREEN){ 
				angleGreen += p.getPerValue();
			}else if(p.getColor() == COLOR_BLUE){
				angleBlue += p.getPerValue();
			}else if(p.getColor() == COLOR_GRAY){
				angleGray += p.getPerValue();
			}
		}
		if(angleGreen>0){

			paint.setColor(COLOR_GREEN);
			canvas.drawArc(
					arcRect,
					sweepAngle, //起始总角度
					angleGreen, //每个 sweepAngle
					true, 
					paint);
			sweepAngle +=angleGreen;
		}
		if(angleBlue>0){

			paint.setColor(COLOR_BLUE);
			canvas.drawArc(
					arcRect,
					sweepAngle, //起始总角度
					angleBlue, //每个 sweepAngle
					true, 
					paint);
			sweepAngle +=angleBlue;
		}
		if(angleGray>0){

			paint.setColor(COLOR_GRAY);
			canvas.drawArc(
					arcRect,
					sweepAngle, //起始总角度
					angleGray, //每个 sweepAngle
					true, 
					paint);
			sweepAngle +=angleGray;
		}
	}
	/**
	 * A null or empty list is ignored. Each slice's perValue becomes stateNum*360/total, for
	 * example counts 1 and 3 give 90 and 270 degrees.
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
	 * @deprecated 弃用了，改用慢充数和快充数显示
	 */
	@Deprecated
	public void setTotalText(int totalText) {
		// onDraw here never reads totalText, and no redraw is requested.
		this.totalText = totalText;
	}

	public int getImgResId() {
		return imgResId;
	}

	public void setImgResId(int imgResId) {
		this.imgResId = imgResId;
		// Reloads the pictures but does not invalidate, so the new centre picture shows on the
		// next redraw.
		loadBitmaps();
	}

	/**
	 * The centre picture comes from imgResId, or the default drawable when it is 0, and is scaled
	 * to 0.8 of its size. The bottom triangle picture stays at its original size. On an exception
	 * the trace is printed and both bitmaps keep their previous values.
	 */
	private void loadBitmaps(){
		/**
		 * 开启抗锯齿和位图过滤
		 */
		drawFilter = new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		try{
			Bitmap sourceBitmap ;
			if(this.imgResId == 0)			
				sourceBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.main_chg_picture);
			else
				sourceBitmap = BitmapFactory.decodeResource(context.getResources(), this.imgResId);	        

			Matrix matrix = new Matrix();
			matrix.postScale(0.8f, 0.8f); //长宽缩放为0.8倍
			this.centerBitmap=Bitmap.createBitmap(	  
					sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);

			this.bottomBitmap=BitmapFactory.decodeResource(context.getResources(), R.drawable.main_picture_triangle);
		}catch(Exception e){
			e.printStackTrace();					
		}
	}

	/**
	 * Neither count setter requests a redraw; a value of 0 or less hides that side circle and its
	 * number.
	 */
	public void setSlowTerNum(int slowNum){
		this.slowTerNum = slowNum;
	}
	public void setFastTerNum(int fastNum){
		this.fastTerNum = fastNum;
	}



}
