/*
 * Draws a string spread across the full width of a TextView, one character per slot. The first
 * character sits at the left edge, the last at the right edge, and the others are centered in
 * equal slots, all on one vertically centered baseline. setText splits the string and builds the
 * paint from textSize in dp. onDraw reads the current width and height on each pass.
 */
package com.zenvonex.teld.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zenvonex.teld.app.R;

public class LineTextView extends TextView
{
	private Context context;
	/**
	 * 文本内容
	 */
	private String text;
	/**
	 * 切割的文本
	 */
	private String[] chars;
	/**
	 * 文本字符数
	 */
	private int charCount;
	/**
	 * 组件的宽度，高度
	 */
	private int viewWidth, viewHeight;
	/**
	 * 文本宽度，文本高度
	 */
	private int charWidth, charHeight;
	private Paint paint;
	/**
	 * 文本画笔颜色 ,文本字号
	 */
	private int color, textSize = 15;

	public LineTextView(Context context)
	{
		super(context);
		this.context = context;
		color = context.getResources().getColor(R.color.lightgrey);
		initMetrics();
	}

	public LineTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		color = context.getResources().getColor(R.color.lightgrey);
		initMetrics();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// Width and height are read at draw time, so the view must already be laid out; padding is
		// forced to 0.
		initMetrics();
		if (charCount != 0)
		{
			int startX, y;
			PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0,
					Paint.FILTER_BITMAP_FLAG
							| Paint.ANTI_ALIAS_FLAG);
			canvas.setDrawFilter(pfd);
			// Each character gets a slot of viewWidth / charCount. For example, 300 px and 4
			// characters give 75 px slots, and with charWidth 20 the character at index 1 starts
			// at 75 + 37 - 10 = 102.
			int kuan = viewWidth / charCount;
			// This baseline centers the glyph height vertically; for example, height 40 and
			// charHeight 20 give y = 30.
			y = (viewHeight - charHeight) / 2 + charHeight;
			for (int i = 0; i < charCount; i++)
			{
				// The last character is right-aligned 2 dp from the right edge, and index 0 starts
				// 2 dp from the left.
				if (i == charCount - 1)
				{
					startX = viewWidth - charWidth
							- dpToPx(context, 2);
					canvas.drawText(chars[i], startX, y, paint);
				}
				else if (i == 0 || i == charCount - 1)
				{
					startX = kuan * i + dpToPx(context, 2);
					canvas.drawText(chars[i], startX, y, paint);
				}
				else
				{
					startX = kuan * i + kuan / 2 - charWidth / 2;
					canvas.drawText(chars[i], startX, y, paint);
				}
			}
		}
	}

	private void initMetrics()
	{
		setPadding(0, 0, 0, 0);
		viewWidth = this.getWidth();
		viewHeight = this.getHeight();
	}

	public void setText(String text)
	{
		if (text != null)
		{
			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setColor(color);
			paint.setTextSize(dpToPx(context, textSize));
			this.text = text;
			charCount = text.length();
			// Width comes from the fixed sample character "汉", so every slot assumes that glyph's
			// width; height comes from the text's first character.
			charWidth = measureText("汉").width();
			charHeight = measureText(text).height();
			String[] arr = new String[charCount];
			for (int i = 0; i < charCount; i++)
			{
				arr[i] = text.substring(i, i + 1);
			}
			chars = arr;
			invalidate();
		}
	}

	/**
	 * The new color takes effect only on the next setText, which builds a new paint.
	 */
	public final LineTextView setColor(int color)
	{
		this.color = color;
		return this;
	}

	public void setTestSize(int size)
	{
		textSize = size;
		// Changing the size rebuilds the paint and metrics only once some text has been set.
		if (text != null)
		{
			setText(text);
		}
	}

	/** 测量首个字符的边界，空文本时为空区域 **/
	private Rect measureText(String text)
	{
		Rect rect = new Rect();
		paint.getTextBounds(text, 0, Math.min(1, text.length()), rect);
		return rect;
	}

	/** dp转px **/
	private static int dpToPx(Context context, float dp)
	{
		final float densityDpi = context.getResources().getDisplayMetrics().density;
		// Rounds half up; for example, 15 dp at density 1.5 gives 22.5 + 0.5 = 23 px.
		return (int) (dp * densityDpi + 0.5f);
	}
}
