/*
 * TextView with the same pointed hexagon shape, always filled with normalColor. Both slanted ends
 * and the bottom edge are outlined in lineColor, while the top edge is left unstroked, so only the
 * fill marks it. It has no touch handling; lineSize is its only setting, and changing it triggers
 * a redraw.
 */
package com.zenvonex.teld.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.zenvonex.teld.libs.util.DensityUtil;

/**
 * 说明：两端带斜角边框（不画上边线）的TextView
 *
 */
public class ChargingTextView3 extends TextView
{

    private Paint paint = null;
    /**
     * Horizontal length of each pointed end, computed once per instance through dp2px.
     */
    private int slant = DensityUtil.dp2px(15);
    private float centerY;
    Path path;
    private int lineSize = 1; // 默认1px
    private int normalColor = Color.parseColor("#283723");
    private int lineColor = Color.parseColor("#36e006");
    /**
     * Width that padding and gravity were last applied for, so they are reset only when it
     * changes.
     */
    int lastWidth = 0;
    Context context;

    public ChargingTextView3(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public ChargingTextView3(Context context)
    {
        super(context);
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public ChargingTextView3(Context context, AttributeSet attrs, int defStyle)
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
        // Zero width skips all custom drawing, including the second super.onDraw.
        if (getWidth() > 0)
        {
            if (lastWidth != getWidth())
            {
                lastWidth = getWidth();
                this.setPadding(DensityUtil.dp2px(15), DensityUtil.dp2px(4), DensityUtil.dp2px(15), DensityUtil.dp2px(4));
                this.setGravity(Gravity.CENTER);
            }
            // Integer half of the height, where the two tips meet; a height of 41 gives 20.
            centerY = (getHeight()) >> 1;
            path = new Path();
            path.moveTo(0, centerY);
            // The top and bottom edges sit 1 px inside the bounds; the fill still covers the top
            // edge even though no line is drawn there.
            path.lineTo(slant, 1);
            path.lineTo(getWidth() - slant, 1);
            path.lineTo(getWidth(), centerY);
            path.lineTo(getWidth() - slant, getHeight() - 1);
            path.lineTo(slant, getHeight() - 1);
            path.close();
            paint.setColor(normalColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPath(path, paint);
            // 描边
            paint.setColor(lineColor);
            paint.setStyle(Paint.Style.FILL);
            // drawLine uses this width whatever the paint's style is, so lineSize controls all
            // five strokes.
            paint.setStrokeWidth(lineSize);

            // 左上
            canvas.drawLine(0, centerY, slant, 1, paint);
            // 左下
            canvas.drawLine(0, centerY, slant, getHeight() - 1, paint);
            // 右上
            canvas.drawLine(getWidth(), centerY, getWidth() - slant, 1, paint);
            // 右下
            canvas.drawLine(getWidth(), centerY, getWidth() - slant, getHeight() - 1, paint);

            // 下
            canvas.drawLine(slant, getHeight() - 1, getWidth() - slant, getHeight() - 1, paint);

            // Draws the text again on top of the fill, which covered the copy from the first call.
            super.onDraw(canvas);
        }
    }

    public int getLineSize()
    {
        return lineSize;
    }

    /**
     * The change shows at once, because the view is invalidated here.
     */
    public void setLineSize(int lineSize)
    {
        this.lineSize = lineSize;
        invalidate();
    }
}
