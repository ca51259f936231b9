/*
 * Shows a drawable through a matrix and turns touches into zoom and pan. Each new drawable or size
 * change calls fitImage, which centers the whole image and resets scale to 1. Pinch and double tap
 * go through zoomBy, and one-finger drags translate the matrix directly. Both paths end in
 * keepInBounds, which centers or clamps the mapped image rect before the matrix is applied. scale
 * and imageMatrix are the shared state and must change together.
 */
package com.zenvonex.teld.libs.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放查看的图片：图片先完整居中显示，双指缩放（1到3倍）、双击放大/还原、放大后单指拖动。
 * 未放大时横向滑动交给外层（如ViewPager）翻页；单击、长按照常触发监听。
 */
public class TouchImageView extends ImageView {

	private static final float MAX_SCALE = 3f;

	private final Matrix imageMatrix = new Matrix();
	/** 相对完整显示时的放大倍数 */
	private float scale = 1f;
	private float lastX;
	private float lastY;
	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;

	public TouchImageView(Context context) {
		super(context);
		init(context);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// Calls super directly because this class's override ignores its argument. The MATRIX
		// scale type is what makes setImageMatrix take effect.
		super.setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				return performClick();
			}

			@Override
			public void onLongPress(MotionEvent e) {
				performLongClick();
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// Double tap toggles: any zoom above 1 returns to fit, otherwise the image doubles
				// around the tap point.
				if (scale > 1f) {
					fitImage();
				} else {
					zoomBy(2f, e.getX(), e.getY());
				}
				return true;
			}
		});
	}

	/** 总是用矩阵显示，加载框架设置的其他缩放方式不生效 */
	@Override
	public void setScaleType(ScaleType scaleType) {
		super.setScaleType(ScaleType.MATRIX);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitImage();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitImage();
	}

	/** 图片完整居中显示，倍数还原为1 */
	private void fitImage() {
		Drawable drawable = getDrawable();
		// The imageMatrix check matters because setImageDrawable can run during the ImageView
		// constructor, before this field is assigned. Drawables without an intrinsic size, or a
		// view not yet laid out, are skipped.
		if (imageMatrix == null || drawable == null || getWidth() == 0 || getHeight() == 0
				|| drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
			return;
		}
		RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		RectF dst = new RectF(0, 0, getWidth(), getHeight());
		imageMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
		scale = 1f;
		setImageMatrix(imageMatrix);
	}

	private void zoomBy(float factor, float focusX, float focusY) {
		// Clamps the total scale to [1, MAX_SCALE] and recomputes the step. At scale 2.5, a factor
		// of 2 targets 3, so the applied factor becomes 1.2.
		float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
		factor = target / scale;
		scale = target;
		imageMatrix.postScale(factor, factor, focusX, focusY);
		keepInBounds();
	}

	/** 图片比视图小的方向居中，比视图大的方向不露出空白 */
	private void keepInBounds() {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return;
		}
		RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		imageMatrix.mapRect(rect);
		float dx = 0;
		float dy = 0;
		// A mapped side no bigger than the view is centered. A bigger side is shifted so no gap
		// shows at an edge; for example, left = 20 shifts it by -20.
		if (rect.width() <= getWidth()) {
			dx = (getWidth() - rect.width()) / 2 - rect.left;
		} else if (rect.left > 0) {
			dx = -rect.left;
		} else if (rect.right < getWidth()) {
			dx = getWidth() - rect.right;
		}
		if (rect.height() <= getHeight()) {
			dy = (getHeight() - rect.height()) / 2 - rect.top;
		} else if (rect.top > 0) {
			dy = -rect.top;
		} else if (rect.bottom < getHeight()) {
			dy = getHeight() - rect.bottom;
		}
		imageMatrix.postTranslate(dx, dy);
		setImageMatrix(imageMatrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Pans only when zoomed, with one finger and no pinch in progress. lastX and lastY are
			// updated either way, so the next move uses a fresh delta.
			if (scale > 1f && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
				imageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				keepInBounds();
			}
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// When a finger lifts, tracking continues from a remaining pointer so the image
			// doesn't jump. If index 0 leaves, tracking uses index 1; otherwise it uses index 0.
			int keep = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(keep);
			lastY = event.getY(keep);
			break;
		default:
			break;
		}
		// 放大后拖动图片，不让外层翻页
		if (getParent() != null) {
			// Any multi-touch also blocks interception, so a pinch at scale 1 isn't taken by the
			// parent as a page swipe.
			getParent().requestDisallowInterceptTouchEvent(scale > 1f || event.getPointerCount() > 1);
		}
		// Always consumes the event so both detectors see the whole gesture. Clicks come from
		// onSingleTapConfirmed calling performClick.
		return true;
	}
}
