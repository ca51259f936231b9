/*
 * Draws the image as a centre-cropped circle with an optional stroked border. Each image setter
 * stores a bitmap and calls setupShader. setupShader builds a BitmapShader scaled to fill a rect
 * inset by the border width, and derives the image and border radii from the view size. onDraw
 * paints a filled circle with that shader, then the border circle. Size and border-width changes
 * rerun the setup. A setup requested before the constructor finishes is postponed through ready
 * and pendingSetup.
 */
package com.zenvonex.teld.libs.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.zenvonex.teld.libs.R;

/**
 * 头像显示公共控件
 */
public class TeldCircleImageView extends ImageView {

	/**
	 * The scale type is fixed: getScaleType always reports it and setScaleType rejects any other
	 * value.
	 */
	private static final ScaleType defaultScaleType = ScaleType.CENTER_CROP;

	private static final Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

	private final RectF imageRect = new RectF();
	private final RectF viewRect = new RectF();
	private final Matrix shaderMatrix = new Matrix();
	private final Paint paint = new Paint();
	private final Paint borderPaint = new Paint();

	/**
	 * Field initialisers run only after the ImageView constructor returns, and that constructor
	 * can call setImageDrawable from XML attributes. ready stays false until then, so setupShader
	 * records pendingSetup instead of touching uninitialised paints.
	 */
	private boolean ready;
	private boolean pendingSetup;

	private Bitmap bitmap;
	private BitmapShader bitmapShader;
	private int bitmapWidth;

	private int bitmapHeight;
	private float circleRadius;
	private float drawableRadius;

	private int borderColor = Color.BLACK;
	private int borderWidth = 0;
	
	private View updateView;

	public TeldCircleImageView(Context context) {
		this(context, null);
	}

	public TeldCircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TeldCircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Calls the superclass directly because the override below only validates and never passes
		// the value to ImageView.
		super.setScaleType(defaultScaleType);

		TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);

		// Both attributes are optional: width defaults to 0 (no border drawn) and colour to black.
		borderWidth = styledAttrs.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
		borderColor = styledAttrs.getColor(R.styleable.CircleImageView_border_color, Color.BLACK);

		styledAttrs.recycle();

		ready = true;

		if (pendingSetup) {
			setupShader();
			pendingSetup = false;
		}
	}
	
	public void setUpdateView(View view)
	{
		updateView = view;
	}
	public View getUpdateView()
	{
		return updateView;
	}

	@Override
	public ScaleType getScaleType() {
		return defaultScaleType;
	}

	@Override
	public void setScaleType(ScaleType scaleType) {
		if (scaleType != defaultScaleType) {
			// Passing CENTER_CROP is accepted and does nothing; every other type throws.
			throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Returns without calling super, so ImageView's own drawing is skipped entirely.
		if (getDrawable() == null || bitmap == null) {
			return;
		}
		canvas.drawCircle(getWidth() / 2, getHeight() / 2, circleRadius, paint);
		if (borderWidth != 0) {
			// The stroke is centred on drawableRadius, so it straddles the image edge.
			canvas.drawCircle(getWidth() / 2, getHeight() / 2, drawableRadius, borderPaint);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Setup before the first layout sees a zero-size view; this rerun computes the real radii
		// and matrix.
		setupShader();
	}

	/**
	 * Return the border color.
	 * 
	 * @return The border color
	 */
	public int getBorderColor() {
		return borderColor;
	}

	/**
	 * Set the border color.
	 * 
	 * @param borderColor
	 *            The border color
	 */
	public void setBorderColor(int borderColor) {
		if (borderColor == this.borderColor) {
			return;
		}

		this.borderColor = borderColor;
		// Only the paint colour changes, so the shader and geometry stay as they are.
		borderPaint.setColor(borderColor);
		invalidate();
	}

	/**
	 * Return the border width in pixels
	 * 
	 * @return The width in pixels
	 */
	public int getBorderWidth() {
		return borderWidth;
	}

	/**
	 * Set the width in pixels of the border surrounding the circular drawable.
	 * 
	 * @param borderWidth
	 *            The new width in pixels
	 */
	public void setBorderWidth(int borderWidth) {
		if (borderWidth == this.borderWidth) {
			return;
		}

		this.borderWidth = borderWidth;
		setupShader();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		bitmap = bm;
		setupShader();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		bitmap = drawableToBitmap(drawable);
		setupShader();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		// The resource is resolved by the superclass, so the bitmap is taken from the resulting
		// drawable.
		bitmap = drawableToBitmap(getDrawable());
		setupShader();
	}

	/**
	 * Copy the drawable into a bitmap
	 * 
	 * @param drawable
	 *            The possibly non-bitmap drawable
	 * @return A bitmap with the drawable, null if the drawable is null or the
	 *         bitmap could not be created
	 */
	private static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		} else if (drawable instanceof BitmapDrawable) {
			// The drawable's own bitmap is used directly; no copy is made.
			return ((BitmapDrawable) drawable).getBitmap();
		}

		Bitmap bitmap;

		try {
			if (drawable instanceof ColorDrawable) {
				// A ColorDrawable becomes a 1x1 bitmap of its colour, which the shader then
				// stretches over the circle.
				bitmap = Bitmap.createBitmap(1, 1, bitmapConfig);
			} else {
				try {
					// Drawables without an intrinsic size report -1, and createBitmap throws for
					// non-positive sizes, so the result is null.
					bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), bitmapConfig);
				} catch (Exception e) {
					return null;
				}
			}

			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);
		} catch (OutOfMemoryError er) {
			bitmap = null;
		}

		return bitmap;
	}

	private void setupShader() {
		if (!ready) {
			pendingSetup = true;
			return;
		}

		if (bitmap == null) {
			return;
		}

		bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		paint.setAntiAlias(true);
		paint.setShader(bitmapShader);

		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setAntiAlias(true);
		borderPaint.setColor(borderColor);
		borderPaint.setStrokeWidth(borderWidth);

		bitmapHeight = bitmap.getHeight();
		bitmapWidth = bitmap.getWidth();

		viewRect.set(0f, 0f, getWidth(), getHeight());
		// Example: view 100x80 with border 4 gives drawableRadius min(38, 48) = 38. imageRect
		// (4,4,96,76) gives circleRadius min(36, 46) = 36, so the 4px stroke spans 36 to 40.
		drawableRadius = Math.min((viewRect.height() - borderWidth) / 2, (viewRect.width() - borderWidth) / 2);

		imageRect.set(borderWidth, borderWidth, viewRect.width() - borderWidth, viewRect.height() - borderWidth);
		circleRadius = Math.min(imageRect.height() / 2, imageRect.width() / 2);

		shaderMatrix.set(null);

		float scale;
		float dx = 0;
		float dy = 0;
		// Compares aspect ratios by cross-multiplying. With bitmap 200x100 into 92x72, 14400 >
		// 9200, so scale = 0.72 and the scaled width is 144. Then dx = -26, cropping 26px each
		// side; the shift is (int)(-25.5) + 4 = -21.
		if (bitmapWidth * imageRect.height() > imageRect.width() * bitmapHeight) {
			scale = imageRect.height() / (float) bitmapHeight;
			dx = (imageRect.width() - bitmapWidth * scale) * 0.5f;
		} else {
			scale = imageRect.width() / (float) bitmapWidth;
			dy = (imageRect.height() - bitmapHeight * scale) * 0.5f;
		}

		shaderMatrix.setScale(scale, scale);
		shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth, (int) (dy + 0.5f) + borderWidth);
		bitmapShader.setLocalMatrix(shaderMatrix);
		this.invalidate();
		if(updateView != null)
		{
			// postInvalidate queues the related view's redraw rather than drawing immediately.
			updateView.postInvalidate();
		}
	}
}
