/*
 * Pages like a normal ViewPager until setScrollble(false) is called. While scrolling is disabled,
 * touch events are swallowed and scrollBy and scrollTo calls are dropped, so the page offset stays
 * where it is.
 */
package com.zenvonex.teld.libs.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class TeldNoScrollViewPager extends ViewPager {

    //ViewPager是否可以滚动
    private boolean scrollable = true;

    public TeldNoScrollViewPager(Context context) {
        super(context);
    }

    public TeldNoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true marks the touch as handled, so it is consumed without the pager moving.
        if (!scrollable) {
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public void scrollBy(int x, int y) {
        if (scrollable) {
            super.scrollBy(x, y);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        if (scrollable) {
            super.scrollTo(x, y);
        }
    }

    public final boolean isScrollable() {
        return this.scrollable;
    }

    public void setScrollble(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
