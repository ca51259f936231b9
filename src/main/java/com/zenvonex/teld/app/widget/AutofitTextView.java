/*
 * Shrinks the text size until one line of the current text fits the width left after horizontal
 * padding. The size never goes above the size read from layout at construction, and the result is
 * raised to a set minimum if it falls below it. Text changes, width changes and each measure pass
 * all call autofit with the text and a width. autofit measures with a private Paint copied from
 * the view's own paint, then applies the result in pixels.
 */
package com.zenvonex.teld.app.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * 说明：自适应字号的TextView
 *
 */
public class AutofitTextView extends TextView {

    /**
     * Compared directly against pixel sizes in autofit, so 11 here means 11 px, not 11 sp.
     */
    private final int defaultMinTextSize = 11; // 默认字号
    /**
     * The binary search stops once its bounds are less than this many pixels apart.
     */
    private final float defaultPrecision = (float) 0.5;

    private float minTextSize; // 自适应最小缩放字号
    private float maxTextSize; // 自适应最大缩放字号
    private float precision; // 测量精度

    private Paint paint;

    public AutofitTextView(Context context)
    {
        super(context);
        init();
    }

    public AutofitTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    private void init()
    {
        minTextSize = defaultMinTextSize;
        // Read once here, so later setTextSize calls made by autofit never raise or lower this
        // ceiling.
        maxTextSize = getTextSize(); // 获取布局文件中设置的字号作为最大字号
        precision = defaultPrecision;

        // Scratch paint, so measuring at trial sizes does not touch the paint the view draws with.
        paint = new Paint();
    }

    public float getMinTextSize()
    {
        return this.minTextSize;
    }

    public void setMinTextSize(int minTextSize)
    {
        this.minTextSize = minTextSize;
    }

    public float getMaxTextSize()
    {
        return this.maxTextSize;
    }

    public void setMaxTextSize(int maxTextSize)
    {
        this.maxTextSize = maxTextSize;
    }

    public float getPrecision()
    {
        return this.precision;
    }

    public void setPrecision(float precision)
    {
        this.precision = precision;
    }

    private void autofit(String text, int viewWidth)
    {
        // Width is 0 before the first layout; without this check every size would overflow and the
        // text would drop to minTextSize.
        if (viewWidth <= 0)
            return;

        Context context = this.getContext();
        // Fallback used only when the view has no context; it is replaced just below when one
        // exists.
        Resources r = Resources.getSystem();

        // 减去padding
        int targetWidth = viewWidth - this.getPaddingLeft() - this.getPaddingRight();
        float low = maxTextSize; // 缩放下限
        float high = maxTextSize; // 缩放上限

        if (context != null)
            r = context.getResources();

        // 使paint的字号以getTextSize()初始化为基准
        paint.set(this.getPaint());

        // 使paint的字号以最大字号初始化
        paint.setTextSize(high);
        // At the ceiling the text already fits, so it is applied as is and the search is skipped.
        if (paint.measureText(text) <= targetWidth) // 当字符串宽度小于目标宽度，则最大字号即为适应的字号
        {
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, low);
            return;
        }

        low = 0; // 二分查找的下限从0开始

        while (true)
        {
            // Trace with maxTextSize 40 and text too wide at 40: try 20; if that fits, low becomes
            // 20 and the next try is 30, and so on.
            float size = (low + high) / 2; // 获取字号上下限中间值

            // applyDimension with the pixel unit returns size unchanged, so the trial size stays
            // in plain pixels.
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, size, r.getDisplayMetrics()));

            float textWidth = paint.measureText(text);

            // The result is low, the largest tried size that fitted, or 0 if none did. It is then
            // raised to minTextSize even if the text overflows at that size.
            if (high - low < precision) // 上下限相差较小时的计算终点
            {
                if (low < minTextSize)
                    low = minTextSize;
                break; // 注意这里，返回的总是下限值低的那端
            }

            if (textWidth > targetWidth)
            {
                high = size; // 如果当前字号已经超过目标宽度，更新缩放上限
            } else if (textWidth < targetWidth)
            {
                low = size; // 如果当前字号小于目标宽度，更新缩放下限
            } else
            {
                low = size;
                if (low < minTextSize)
                    low = minTextSize;
                break; // 如果当前字号已经满足目标宽度，自适应字号以当前字号为准，跳出循环
            }
        }

        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, low);
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after)
    {
        super.onTextChanged(text, start, before, after);
        // getWidth is 0 until the first layout, so text set before then is left at its current
        // size.
        autofit(text.toString(), this.getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);

        // Only a width change can alter the fit, so height-only changes skip the search.
        if (w != oldw)
        {
            autofit(this.getText().toString(), w);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Takes the spec size whatever its mode, so under AT_MOST this is the space offered, not
        // the final width.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);

        autofit(this.getText().toString(), width);
    }
}
