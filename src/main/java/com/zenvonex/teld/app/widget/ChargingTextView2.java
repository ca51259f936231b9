/*
 * Draws the same pointed hexagon as ChargingTextView, but always filled: normalColor at rest and
 * pressedColor while pressed. Pressed edges are 1.5 times as thick, and a bitmap icon sits near
 * the left end. The icon is decoded in every constructor and scaled into a fixed box on each draw,
 * between the fill and the text. Press handling uses allPressFlag and a 300 ms runnable that calls
 * advanceAnimation.
 */
package com.zenvonex.teld.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.libs.util.DensityUtil;

/**
 * 说明：两端带斜角边框并在左侧绘制图标的TextView
 */
public class ChargingTextView2 extends TextView
{

    private Paint paint = null;
    private int slant = DensityUtil.dp2px(15);
    private float centerY;
    Path path;
    private int lineSize = 1; // 默认1px
    /**
     * Decoded once per instance and reused on every draw.
     */
    Bitmap icon = null;
    private int normalColor = Color.parseColor("#283723");
    private int pressedColor = Color.parseColor("#36562a");
    private int lineColor = Color.parseColor("#36e006");
    boolean pressed = false;
    private boolean allPressFlag = false;
    /**
     * Width that padding and gravity were last applied for, so they are reset only on a width
     * change.
     */
    int lastWidth = 0;
    Context context;

    public void setAllPressFlag(boolean allPressFlag)
    {
        this.allPressFlag = allPressFlag;
    }

    public ChargingTextView2(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.topup_icon);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public ChargingTextView2(Context context)
    {
        super(context);
        this.context = context;
        icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.topup_icon);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public ChargingTextView2(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.context = context;
        icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.topup_icon);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // Zero width skips all custom drawing, the icon and the second super.onDraw.
        if (getWidth() > 0)
        {
            if (lastWidth != getWidth())
            {
                lastWidth = getWidth();
                // The left padding of 18 dp matches the x where the icon box starts; the right
                // side uses 15 dp, the same as slant.
                this.setPadding(DensityUtil.dp2px(18), DensityUtil.dp2px(4), DensityUtil.dp2px(15), DensityUtil.dp2px(4));
                this.setGravity(Gravity.CENTER);
            }
            // Integer half of the height, used for the two tips; 41 gives 20.
            centerY = (getHeight()) >> 1;
            path = new Path();
            path.moveTo(0, centerY);
            // The top and bottom edges sit 1 px inside the bounds, so a thin stroke centred on
            // them stays within the view.
            path.lineTo(slant, 1);
            path.lineTo(getWidth() - slant, 1);
            path.lineTo(getWidth(), centerY);
            path.lineTo(getWidth() - slant, getHeight() - 1);
            path.lineTo(slant, getHeight() - 1);
            path.close();
            // Unlike ChargingTextView, the resting fill here is opaque normalColor, not
            // transparent.
            if (pressed)
                paint.setColor(pressedColor);
            else
                paint.setColor(normalColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPath(path, paint);
            paint.setColor(lineColor);
            // The pressed state thickens the edges to 1.5 times lineSize.
            if (pressed)
                paint.setStrokeWidth(lineSize * 1.5f);
            else
                paint.setStrokeWidth(lineSize);
            // drawLine uses the stroke width set above whatever the paint's style is; with
            // lineSize 2, a pressed edge is 3 px.
            canvas.drawLine(0, centerY, slant, 1, paint);
            canvas.drawLine(0, centerY, slant, getHeight() - 1, paint);

            canvas.drawLine(getWidth(), centerY, getWidth() - slant, 1, paint);
            canvas.drawLine(getWidth(), centerY, getWidth() - slant, getHeight() - 1, paint);
            if (pressed)
                paint.setStrokeWidth(lineSize * 1.5f);
            else
                paint.setStrokeWidth(lineSize);
            canvas.drawLine(slant, 1, getWidth() - slant, 1, paint);
            canvas.drawLine(slant, getHeight() - 1, getWidth() - slant, getHeight() - 1, paint);
            // The whole bitmap is scaled into a box from 18 to 30 dp across, 7 dp above and below
            // the middle. For a 60 px tall view where dp2px(7) returns 14, the box runs from 16 to
            // 44.
            canvas.drawBitmap(icon, null, new Rect(DensityUtil.dp2px(18), (int) (getHeight() * 0.5f - DensityUtil.dp2px(7)), DensityUtil
                    .dp2px(30), (int) (getHeight() * 0.5f + DensityUtil.dp2px(7))), paint);
            // Draws the text last, so it sits over both the fill and the icon.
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
        if (!allPressFlag)
            return super.onTouchEvent(event);
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // The posted runnable receives this view after 300 ms and clears pressed.
                pressed = true;
                invalidate();
                Handler h = new Handler();
                // Each ACTION_DOWN posts its own runnable, so quick repeated presses queue one
                // clear per press.
                h.postDelayed(new ChargingTextView2Runnable(this), 300);
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Ends the press highlight started by a touch.
     */
    static void advanceAnimation(ChargingTextView2 view)
    {
        view.pressed = false;
    }
}
