/*
 * ScrollView whose every constructor hides both scrollbars and turns off overscroll, and which
 * records the current vertical offset in scrollY on each scroll change.
 */
package com.zenvonex.teld.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class TeldScrollView extends ScrollView {

    // ScrollView滑动监听接口
    private EmojiFilter scrollListener;
    /**
     * Public and updated in onScrollChanged; 0 until the first scroll.
     */
    public int scrollY;

    public TeldScrollView(Context context) {
        super(context, null);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        // OVER_SCROLL_NEVER removes the edge glow or stretch when scrolling past either end.
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public TeldScrollView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public TeldScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }
    /**
     * 设置滚动接口
     */
    public void setOnScrollListener(EmojiFilter scrollViewListener) {
        // Replaces any earlier listener; null is accepted.
        this.scrollListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // Runs ScrollView's own handling first; getScrollY() then equals y.
        super.onScrollChanged(x, y, oldx, oldy);
        this.scrollY = getScrollY();
        if (scrollListener != null) {
            getScrollY();
        }
    }
}
