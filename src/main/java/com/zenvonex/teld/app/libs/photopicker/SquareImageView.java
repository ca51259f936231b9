/*
 * Image view that always measures as a fixed square of a third of the display width minus 4 dp,
 * the same size as a GridAdapter cell. Exceptions raised while drawing are printed rather than
 * thrown.
 */
package com.zenvonex.teld.app.libs.photopicker;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;

public class SquareImageView
        extends ImageView
{
    Context context;
    int thumbSize;

    public SquareImageView(Context context) {
        this(context, null);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        this.context = context;
        // The same formula as GridAdapter's itemSize: with 12 px for 4 dp on a 1080 px display,
        // (1080 - 12) / 3 = 356 px.
        int i = ConstantValues.displayWidth;
        // three thumbnails per row
        this.thumbSize = ((i - DensityUtil.dp2px(4.0F)) / 3);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The parent's measure specs are ignored entirely.
        setMeasuredDimension(this.thumbSize, this.thumbSize);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // A failure inside ImageView.onDraw is printed and drawing continues with the next frame.
        try
        {
            super.onDraw(canvas);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
