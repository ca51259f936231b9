/*
 * Extends ImageView with one float, rectValue, that callers store and read back; none of the code
 * shown here uses it for drawing or layout.
 */
package com.zenvonex.teld.libs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TeldImageView extends ImageView {
    float rectValue = 0f;

    public TeldImageView(Context context) {
        super(context);
    }

    public TeldImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TeldImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRectValue(float value) {
        rectValue = value;
    }

    public int getRectValueInt() {
        return (int) rectValue;
    }

    public float getRectValue() {
        return rectValue;
    }

    /**
     * The cutoff is 0.1 rather than 0, so a small positive value such as 0.05 still counts as
     * unset.
     */
    public final boolean hasRectValue() {
        return rectValue > 0.1f;
    }
}
