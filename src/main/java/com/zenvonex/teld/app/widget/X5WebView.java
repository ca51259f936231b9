/*
 * Extends the X5 SDK WebView with tracking of overscroll at the top. Each constructor attaches an
 * X5WebViewClient extension and an X5WebViewTouchListener to the inner view. The tbs-prefixed
 * methods pass events and scroll calls through to the SDK's super_ variants. On the way,
 * overScrollTop is set when a scroll pulls past the top and cleared on each touch down and up, so
 * isOverScrollTop reports whether the current gesture has overscrolled at the top.
 */
package com.zenvonex.teld.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.zenvonex.teld.app.x5.X5WebViewClient;
import com.tencent.smtt.sdk.WebView;

public class X5WebView extends WebView
{
    private boolean overScrollTop = false; // 顶部向上越界滑动的标志
    private boolean clampedY      = false; // 纵向滑动是否被截断

    public X5WebView(Context context)
    {
        super(context);
        initWebView();
    }

    public X5WebView(android.content.Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initWebView();
    }

    public X5WebView(android.content.Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initWebView();
    }

    private void initWebView()
    {
        this.setWebViewClientExtension(new X5WebViewClient(this));
        getView().setClickable(true);
        getView().setOnTouchListener(new X5WebViewTouchListener(this));
    }

    public final boolean tbsOverScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
            int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent)
    {
        // 已在顶部且继续向下拉时记录顶部越界
        if (scrollY <= 0 && !overScrollTop)
        {
            // Only a negative deltaY at or above the top sets the flag; this method never clears
            // it, only tbsOnTouchEvent does on down or up.
            if (deltaY < 0)
            {
                overScrollTop = true;
            }
        }

        return super_overScrollBy(deltaX, deltaY, scrollX, scrollY,
                scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    public final void tbsOnOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY)
    {
        if (clampedY)
            this.clampedY = true;
        else
            this.clampedY = false;

        super_onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    public final boolean isOverScrollTop()
    {
        return overScrollTop;
    }

    public final boolean tbsDispatchTouchEvent(MotionEvent event)
    {
        return super.super_dispatchTouchEvent(event);
    }

    public final boolean tbsOnInterceptTouchEvent(MotionEvent event)
    {
        return super.super_onInterceptTouchEvent(event);
    }

    public final boolean tbsOnTouchEvent(MotionEvent event)
    {
        // Logs every touch event at warning level before handling it.
        Log.w("Bran", "tbs_onTouchEvent event:" + event);

        switch (event.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            // Clearing on both down and up limits isOverScrollTop to the gesture in progress.
            overScrollTop = false;
            break;

        case MotionEvent.ACTION_UP:
            overScrollTop = false;
            break;
        default:
            break;
        }

        return super_onTouchEvent(event);
    }
}
