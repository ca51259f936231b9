/*
 * Margin layout params that DrawerUpLayout requires on every child. The constructors inflate from
 * attributes or copy another set of params, and the height-only constructor fixes width to
 * MATCH_PARENT.
 */
package com.zenvonex.teld.app.widget.drawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class DrawerUpLayoutParams extends ViewGroup.MarginLayoutParams {
    public DrawerUpLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public DrawerUpLayoutParams(int height) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, height);
    }

    public DrawerUpLayoutParams(DrawerUpLayoutParams source) {
        super(source);
    }

    public DrawerUpLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    public DrawerUpLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }
}
