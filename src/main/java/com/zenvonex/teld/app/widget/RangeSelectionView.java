/*
 * A horizontal two-thumb range slider: it draws a track between the edge paddings, draws the
 * scaleList labels evenly spaced along it, and draws two bitmap thumbs over a coloured segment
 * that marks the chosen span. Touch handling works in three phases: ACTION_DOWN picks a thumb,
 * ACTION_MOVE drags it within the track, and ACTION_UP snaps it to the nearest label and reports
 * startWay and endWay to the TwoStringCallback. onDraw rebuilds stepPositions on every frame, and
 * selectRange needs those positions to place the thumbs. Because of that, a selection made before
 * the first draw, or reset by onMeasure, is held in pendingStart and pendingEnd and applied at the
 * end of onDraw.
 */
package com.zenvonex.teld.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/*
 * 选择范围
 */
public class RangeSelectionView extends View {
	//View高度
	private int viewHeight = 0;	
	//View宽度
	private int viewWidth = 0;
	//中心轴Y坐标
	private float centerY = 0; 
	//中心轴画笔宽度
	private float strokeWidth = 6f; 
	//中心轴距离边的距离
	private float edgePadding = 35f;
	/**
	 * Thumb centres in pixels. Touch events set them freely, and ACTION_UP or selectRange puts
	 * them onto a stepPositions entry.
	 */
	private float leftX = 0f; //左边球X坐标
	private float rightX = 0f; //右边球X坐标
	private float thumbRadius = 25f; //球半径
	public boolean dragging = false; //正在拖动
	private boolean leftActive = true; //当前滑动是左边的球
	/**
	 * Set on release when one thumb has been pushed onto the other. While it is set, a touch on
	 * either thumb starts a drag, and the direction of the move decides which thumb follows the
	 * finger.
	 */
	private boolean thumbsOverlapped = false; //球重合
	/**
	 * X position at ACTION_DOWN. ACTION_MOVE compares against it to get the drag direction and the
	 * 30 px distance that ends the overlapped state.
	 */
	private float touchDownX = 0f; //坐标
	
	//坐标值
	private List<Float> stepPositions = new ArrayList<Float>();
	
	//刻度值
	private List<String> scaleList = new ArrayList<String>();
	
	//画刷
	private Paint axisPaint; //中心轴画笔
	private Paint thumbPaint; //球画笔
	private Paint selectedPaint; //模拟选中画笔
	private Paint textPaint; //字号画笔
	
	//刻度间距
	private float stepWidth;
	/**
	 * Labels currently selected at the left and right thumbs. setScaleList sets them to the first
	 * and last labels, and ACTION_UP or selectRange changes them.
	 */
	private String startWay;
	private String endWay;
	private TwoStringCallback rangeListener;
	
	 Bitmap handleBitmap;
	 
	/**
	 * Selection waiting for stepPositions to exist. An empty value means nothing is pending.
	 */
	String pendingStart = "";
	String pendingEnd = "";
	
	Context context;
	
	/**
	 * The view has no children, so there is nothing to place.
	 */
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		
	}
	
	public RangeSelectionView(Context context) {
		super(context);
		this.context = context;
		initPaints();
	}
	
	public RangeSelectionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initPaints();
	}
	
	public RangeSelectionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initPaints();
	}
	
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		// Uses integer division, so the axis sits at the floor of one third of the height.
		centerY = viewHeight / 3; //中心轴的原点坐标
		edgePadding = DensityUtil.dpToPx(15f);
		// Each measure pass puts both thumbs back at the track ends. The current labels are then
		// queued in pendingStart and pendingEnd, so onDraw moves the thumbs back to them.
		leftX = edgePadding;
		thumbRadius = DensityUtil.dpToPx(13f);
		
		rightX = viewWidth - edgePadding;
		// Queues the labels only when nothing is pending, so a selectRange call made earlier is
		// not overwritten by the current labels.
		if (TextUtils.isEmpty(pendingStart) && TextUtils.isEmpty(pendingEnd)) {
			pendingStart = startWay;
			pendingEnd = endWay;
		}
	}
	
	/**
	 * Always reports the event as consumed, except when a dragged thumb runs into the other one
	 * during ACTION_MOVE.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			
			// With the thumbs stacked, a touch on either hit zone starts a drag without choosing a
			// side yet. ACTION_MOVE makes that choice.
			if (thumbsOverlapped) {
				if ((event.getX() >= leftX - thumbRadius && event.getX() <= leftX + thumbRadius || event.getX() <= rightX + thumbRadius && event.getX() >= rightX - thumbRadius)) {
					dragging = true;
					touchDownX = event.getX();
					break;
				} else {
					dragging = false;
					break;
				}
			}else {
				
				// Each hit zone spans thumbRadius on either side of a thumb centre. The left zone
				// is tested first, and the thumb jumps straight to the finger.
				if (event.getX() >= leftX - thumbRadius && event.getX() <= leftX + thumbRadius) {
					dragging = true;
					leftActive = true;
					leftX = event.getX();
					touchDownX = event.getX();
				} else if (event.getX() <= rightX + thumbRadius && event.getX() >= rightX - thumbRadius) {
					dragging = true;
					leftActive = false;
					rightX= event.getX();
					touchDownX = event.getX();
				} else {
					
					dragging = false;
				}
				
			}
			
			break;
		case MotionEvent.ACTION_UP:
			// If the active thumb reached or passed the other one, it is stacked on it and takes
			// over its label. Otherwise it snaps within its interval. For example, with positions
			// 40, 240 and 440 and a stepWidth of 200, a leftX of 150 lies in [40, 240]; since 150
			// > 140 it snaps to 240 and takes scaleList[1].
			if (leftActive && leftX >= rightX) {
				thumbsOverlapped = true;
				//复原
				leftX = rightX;
				startWay = endWay;
			} else if (!leftActive && rightX <= leftX) {
				thumbsOverlapped = true;
				//复原
				rightX = leftX;
				endWay= startWay;
			} else {
				thumbsOverlapped = false;
				if(leftActive){ //如果是左边球滑动
					//改为点固定
					for (int i = 0; i < stepPositions.size() - 1; i++) {
						if(leftX>= stepPositions.get(i) && leftX <= stepPositions.get(i + 1)){
							
							if (leftX > stepPositions.get(i) + stepWidth / 2) {
								leftX = stepPositions.get(i + 1);		
								startWay = scaleList.get(i + 1);
							}else {
								leftX = stepPositions.get(i);
								startWay = scaleList.get(i);
							
							}
						}
					}
				} else{
					//改为点固定
					for (int i = 0; i < stepPositions.size() - 1; i++) {
						if(rightX>= stepPositions.get(i) && rightX <= stepPositions.get(i + 1)){
							
							if (rightX > stepPositions.get(i) + stepWidth / 2) {
								rightX = stepPositions.get(i + 1);	
								endWay = scaleList.get(i + 1);
							}else {
								rightX = stepPositions.get(i);
								endWay= scaleList.get(i);
							}
						}
					}
				}
			}
			//边界处理
			
			if (leftX < edgePadding) {
				leftX = edgePadding;
			}
			if (rightX > viewWidth - edgePadding) {
				rightX = (viewWidth - edgePadding);
			}
			
			// Runs on every ACTION_UP, even when no drag started, and reports the current labels.
			if (rangeListener != null) {
				rangeListener.onResult(startWay, endWay);
			}
			
			invalidate();
			dragging = false;
			
			
			break;
		case MotionEvent.ACTION_MOVE:
			
			if(dragging)
            {
		        if(thumbsOverlapped)
                {
		        	// In the stacked state, a move to the right drives the right thumb and a move
		        	// to the left drives the left thumb. After 30 px the choice is locked in.
		        	if (event.getX() > touchDownX) {
		        		leftActive = false;
					} else {
						leftActive = true;
					}
                    if (Math.abs((float)event.getX() - touchDownX) > 30)
                        thumbsOverlapped = false;
                }
		        if(leftActive)
                {
		            leftX = event.getX();
		            // If the left thumb is pushed right onto the right thumb, it is pinned there
		            // and the drag ends. ACTION_UP still snaps or stacks it afterwards.
		            if (leftX > touchDownX && leftX>= rightX)
                    {
		            	leftX = rightX;
		            	//重新绘制
						invalidate();
						dragging = false;
						return false;
                    }
		        }else
                {
		            rightX = event.getX();
		            if (rightX < touchDownX && rightX <= leftX)
                    {
		            	rightX = leftX;
		            	//重新绘制
						invalidate();
						dragging = false;
						return false;
                    }
		        }
		        if (leftX < edgePadding) {
					leftX = edgePadding;
				}
                if (rightX > viewWidth - edgePadding) {
					rightX = (viewWidth - edgePadding);
				}
                invalidate();
            }
			break;

		default:
			break;
		}
		return true;
	}
	/**
	 * Must run after the context field is assigned, because the bitmap is decoded through it. The
	 * constructors keep that order.
	 */
	private void initPaints() {
		//轴原背景
		axisPaint = new Paint();
		axisPaint.setColor(getResources().getColor(R.color.pinkddd2e2));	
		axisPaint.setStrokeWidth(strokeWidth);
		axisPaint.setAntiAlias(true);	
		//球的画笔
		thumbPaint = new Paint();
		thumbPaint.setColor(getResources().getColor(R.color.pinkddd2e2));
		thumbPaint.setStrokeWidth(strokeWidth);
		thumbPaint.setStyle(Paint.Style.STROKE);
		thumbPaint.setAntiAlias(true);	
		// This later call replaces the STROKE style set above, so the thumb paint fills.
		thumbPaint.setStyle(Paint.Style.FILL);
		//模拟选中
		selectedPaint = new Paint();
		selectedPaint.setColor(getResources().getColor(R.color.skin_blue));	
		selectedPaint.setStrokeWidth(strokeWidth);
		selectedPaint.setAntiAlias(true);	
		//字体画笔
		textPaint = new Paint();
		textPaint.setStrokeWidth(1f);
		textPaint.setColor(getResources().getColor(R.color.black34));
		textPaint.setTextSize(DensityUtil.dpToPx(12f));
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setStrokeWidth(strokeWidth);
		textPaint.setAntiAlias(true);
		//绘制拉动滑块
		handleBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.status_selected);
	}
	
	/**
	 * 切换主题
	 */
	public final void applyTheme() {
		// Only the selected-segment colour follows the skin. Skin values other than 1 and 2 keep
		// the current colour.
		switch (AppState.skinType) {
		case 1: //蓝
			selectedPaint.setColor(getResources().getColor(R.color.skin_blue));	
			break;
		case 2: //红
			selectedPaint.setColor(getResources().getColor(R.color.pinkc2c));	
			break;

		default:
			break;
		}
		
		invalidate();
	}
	
	
	@SuppressLint("DrawAllocation") 
	protected void onDraw(Canvas canvas) {
		//中心轴背景
		canvas.drawLine(edgePadding, centerY, viewWidth - edgePadding, centerY, axisPaint);
		
		//模拟选中
		canvas.drawLine(leftX + thumbRadius, centerY, rightX - thumbRadius, centerY, selectedPaint);
		
		// The bitmap's top-left corner is placed 16 dp left of and above the thumb centre.
		canvas.drawBitmap(handleBitmap, leftX - DensityUtil.dpToPx(16f), centerY -DensityUtil.dpToPx(16f), thumbPaint);
		canvas.drawBitmap(handleBitmap, rightX -DensityUtil.dpToPx(16f), centerY -DensityUtil.dpToPx(16f), thumbPaint);
	
		// For example, a width of 480, a padding of 40 and five labels give (480 − 80) / 4 = 100.
		// The labels then sit at 40, 140, 240, 340 and 440, drawn 35 dp below the axis.
		stepWidth = (viewWidth - edgePadding * 2 ) / (scaleList.size() - 1);
		//轴坐标
		stepPositions.clear();
		//追加标注
		float position = 0f;
		for (int i = 0; i < scaleList.size(); i++) {
			if (i == 0) {
				position = edgePadding + position;
			}else {
				position = stepWidth + position;
			}
			
			stepPositions.add(position);
			//绘制刻度文字
			canvas.drawText(scaleList.get(i), position, centerY + DensityUtil.dpToPx(35f), textPaint);
		}	
		
		// Runs after the positions are rebuilt. selectRange clears the pending values, so this
		// happens once, and its invalidate causes one more draw.
		if (!TextUtils.isEmpty(pendingStart)
				&& !TextUtils.isEmpty(pendingEnd)) {
			selectRange(pendingStart, pendingEnd);
		}
	}
	
	/**
	 * Ignores null or empty lists. It resets the labels to the first and last entries but does not
	 * move the thumbs.
	 */
	public void setScaleList(List<String> scaleList) {
		if (scaleList != null && scaleList.size() > 0) {
			this.scaleList = scaleList;
			startWay= scaleList.get(0); //默认起点值
			endWay = scaleList.get(scaleList.size() - 1);
			invalidate();
		}
	}
	
	/**
	 * An empty value puts that thumb at its track end. A value not found in scaleList leaves that
	 * thumb unchanged. If scaleList holds duplicates, the last match wins. Before the first draw,
	 * the call is only stored.
	 */
	public final void selectRange(String startVal, String endVal) {
		if (stepPositions.size() > 0 &&
				scaleList.size() > 0) {
			this.pendingStart = "";
			this.pendingEnd = "";

			if (TextUtils.isEmpty(startVal)) {
				leftX= stepPositions.get(0);
				startWay = scaleList.get(0);
			}
			if (TextUtils.isEmpty(endVal)) {
				rightX= stepPositions.get(stepPositions.size() - 1);
				endWay = scaleList.get(scaleList.size() - 1);
			}
			
			if (!TextUtils.isEmpty(startVal)
					|| !TextUtils.isEmpty(endVal)) {
				for (int i = 0; i < scaleList.size(); i++) {
					if (!TextUtils.isEmpty(startVal) && startVal.equals(scaleList.get(i))) {
						leftX= stepPositions.get(i);
						startWay = scaleList.get(i);
					}
					if (!TextUtils.isEmpty(endVal) && endVal.equals(scaleList.get(i))) {
						rightX= stepPositions.get(i);
						endWay = scaleList.get(i);
					}
				}
			}
		
			
			invalidate();
		}else {
			pendingStart = startVal;
			pendingEnd = endVal;
		}
	}
	
	public String getStartWay() {
		return startWay;
	}
	
	public String getEndWay() {
		return endWay;
	}
	
	/**
	 * A null listener is ignored and the previous one is kept. A new listener gets the current
	 * selection right away.
	 */
	public final void setRangeListener(TwoStringCallback rangeListener) {
		if (rangeListener != null) {
			this.rangeListener = rangeListener;
		  
			this.rangeListener.onResult(startWay, endWay);
		}
	}
}
