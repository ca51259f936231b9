/*
 * Clips a bitmap image to a rounded rectangle whose corner radius comes from setRectValue. The
 * drawable is stretched to the view bounds inside an offscreen layer. A DST_IN mask of a filled
 * rounded rect then keeps only the pixels under it. A zero radius, no drawable, a non-bitmap
 * drawable or a null or recycled bitmap falls back to normal ImageView drawing. The mask paint is
 * rebuilt lazily after any setter clears it.
 */
package com.zenvonex.teld.libs.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Desc:固定修改ImageView为四角圆弧设定
 */
public class TeldImageCropView extends ImageView {

	/**
	 * Starts at 0, so the view draws like a plain ImageView until setRectValue is called.
	 */
	private float cornerRadius;
	private Bitmap maskBitmap;
	private Paint maskPaint;

	/**
	 * DST_IN keeps the already drawn image only where the mask is opaque, scaled by the mask's
	 * alpha.
	 */
	private static final Xfermode maskXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

	public TeldImageCropView(Context context) {
		super(context);
	}

	public TeldImageCropView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TeldImageCropView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (cornerRadius == 0) {
			super.onDraw(canvas);
			return;
		}
		final Drawable drawable = getDrawable();
		if (drawable == null) {
			super.onDraw(canvas);
			return;
		}
		if (drawable instanceof BitmapDrawable) {
			final Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			if (bitmap == null || bitmap.isRecycled()) {
				super.onDraw(canvas);
				return;
			}
		}
		if (!(drawable instanceof BitmapDrawable)) {
			super.onDraw(canvas);
			return;
		}
		if (maskPaint == null) {
			maskPaint = new Paint();
			maskPaint.setAntiAlias(true);
			maskPaint.setXfermode(maskXfermode);
			maskPaint.setFilterBitmap(true);
			maskPaint.setDither(true);
		}
		int width = getWidth();
		int height = getHeight();
		// The layer isolates the image so DST_IN masks only it, not what lies beneath the view;
		// restoreToCount composites it back.
		int layerId = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
		// Bounds span the whole view, so the image is stretched to it, regardless of scale type or
		// padding.
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		// The mask is built at the current view size and reused until the size or radius changes.
		// It keeps only the pixels under the rounded rectangle.
		if (maskBitmap == null || maskBitmap.isRecycled()
				|| maskBitmap.getWidth() != width || maskBitmap.getHeight() != height) {
			maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas mCanvas = new Canvas(maskBitmap);
			Paint paint = new Paint();
			paint.setAntiAlias(true);

			Rect rect = new Rect(0, 0, width, height);
			RectF rectF = new RectF(rect);
			mCanvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
		}
		canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
		canvas.restoreToCount(layerId);
	}

	public void setRectValue(float value) {
		this.cornerRadius = value;
		// Clearing maskPaint and maskBitmap makes them rebuild on the next draw.
		maskPaint = null;
		maskBitmap = null;
		invalidate();
	}
	
	/**
	 * setBackground requires API 16, hence the lint suppression.
	 */
	@SuppressLint("NewApi")
	@Override
	public void setBackground(Drawable background) {
		super.setBackground(background);
		maskPaint = null;
		invalidate();
	}
	
	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		// Only the paint is dropped here; the mask depends on size and radius, not on the image.
		maskPaint = null;
		invalidate();
	}
	
	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		maskPaint = null;
		invalidate();
	}
	
	

}
