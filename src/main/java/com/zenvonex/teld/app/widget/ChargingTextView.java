/*
 * TextView that draws a long hexagon outline, pointed at its left and right ends, around its text.
 * onDraw rebuilds the shape from the current width and height on each pass, fills it with
 * pressedColor or leaves it transparent, then strokes all six edges in lineColor. When
 * allPressFlag is set, ACTION_DOWN sets pressed and posts a ChargingTextViewRunnable holding this
 * view.
 */
package com.zenvonex.teld.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import com.zenvonex.teld.libs.util.DensityUtil;

/**
 * 说明：两端带斜角边框的TextView
 */
public class ChargingTextView extends TextView
{

    private Paint paint = null;
    /**
     * Horizontal length of each pointed end; dp2px runs once, when the instance is built.
     */
    private int slant = DensityUtil.dp2px(15);
    private float centerY;
    Path path;
    private int lineSize = 1; // 默认1px
    private int pressedColor = Color.parseColor("#36562a");
    private int lineColor = Color.parseColor("#36e006");
    boolean pressed = false;
    private boolean allPressFlag = false;
    /**
     * The width that padding and gravity were last applied for, so they are reset only when the
     * width changes.
     */
    int lastWidth = 0;
    Context context;

    public void setAllPressFlag(boolean allPressFlag)
    {
        this.allPressFlag = allPressFlag;
    }

    public ChargingTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public ChargingTextView(Context context)
    {
        super(context);
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public ChargingTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // A zero width skips all custom drawing, including the second super.onDraw.
        if (getWidth() > 0)
        {
            if (lastWidth != getWidth())
            {
                lastWidth = getWidth();
                // The side padding equals slant, which keeps the text out of the pointed ends.
                this.setPadding(DensityUtil.dp2px(15), DensityUtil.dp2px(4), DensityUtil.dp2px(15), DensityUtil.dp2px(4));
                this.setGravity(Gravity.CENTER);
            }
            // The shift halves the height as an integer: 41 gives 20.
            centerY = (getHeight()) >> 1;
            path = new Path();
            path.moveTo(0, centerY);
            // The top and bottom edges sit 1 px inside the bounds, so a 1 px stroke centred on
            // them stays within the view.
            path.lineTo(slant, 1);
            path.lineTo(getWidth() - slant, 1);
            path.lineTo(getWidth(), centerY);
            path.lineTo(getWidth() - slant, getHeight() - 1);
            path.lineTo(slant, getHeight() - 1);
            path.close();
            // With no press the fill is transparent and only the outline shows.
            if (pressed)
                paint.setColor(pressedColor);
            else
                paint.setColor(Color.TRANSPARENT);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPath(path, paint);
            paint.setColor(lineColor);
            paint.setStyle(Paint.Style.FILL);
            centerY = (getHeight()) >> 1;
            // drawLine uses this stroke width whatever the paint's style is.
            paint.setStrokeWidth(lineSize);

            canvas.drawLine(0, centerY, slant, 1, paint);
            canvas.drawLine(0, centerY, slant, getHeight() - 1, paint);

            canvas.drawLine(getWidth(), centerY, getWidth() - slant, 1, paint);
            canvas.drawLine(getWidth(), centerY, getWidth() - slant, getHeight() - 1, paint);

            canvas.drawLine(slant, 1, getWidth() - slant, 1, paint);
            canvas.drawLine(slant, getHeight() - 1, getWidth() - slant, getHeight() - 1, paint);
            // This call draws the text over the fill; the first call, at the top, draws it
            // underneath.
            super.onDraw(canvas);
        }
    }

    public int getLineSize()
    {
        return lineSize;
    }

    public void setLineSize(int lineSize)
    {
        this.lineSize = lineSize;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Without allPressFlag, touches behave exactly as in TextView.
        if (!allPressFlag)
            return super.onTouchEvent(event);
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // ChargingTextViewRunnable clears pressed again 300 ms later.
                pressed = true;
                invalidate();
                // A new Handler binds to the looper of the calling thread, which is the UI thread
                // for touch events.
                Handler h = new Handler();
                h.postDelayed(new ChargingTextViewRunnable(this), 300);
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Ends the press highlight started by a touch.
     */
    static void advanceAnimation(ChargingTextView view)
    {
        // Only the flag changes; the cleared state shows on the next draw.
        view.pressed = false;
    }
}
