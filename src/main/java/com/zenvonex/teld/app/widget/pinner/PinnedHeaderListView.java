/*
 * ListView that draws a section header fixed over its top rows; its adapter must implement
 * PinnedHeaderAdapter. After each layout, configureHeaderView asks the adapter for the header
 * state of the first visible position, binds the header through it and moves it up when the next
 * section pushes it. dispatchDraw then paints the header over the children while headerVisible is
 * set.
 */
package com.zenvonex.teld.app.widget.pinner;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 固定列表view 可以实现pinned header
 */
public class PinnedHeaderListView extends ListView {

    /**
     * Never added as a child; this class measures, lays out and draws it itself.
     */
    private View pinnedHeaderView;
    private int headerWidth;
    private int headerHeight;
    private boolean headerVisible;
    private PinnedHeaderAdapter adapter;
    private final int maxAlpha = 255;

    public PinnedHeaderListView(Context context) {
        super(context);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public void setPinnedHeaderView(View view) {
        pinnedHeaderView = view;
        if(pinnedHeaderView!=null){
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // A non-null adapter that does not implement PinnedHeaderAdapter makes this cast throw
        // ClassCastException.
        this.adapter = (PinnedHeaderAdapter) adapter;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (pinnedHeaderView != null) {
            // Measured with the list's own specs so headerWidth and headerHeight are ready for
            // layout.
            measureChild(pinnedHeaderView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = pinnedHeaderView.getMeasuredWidth();
            headerHeight = pinnedHeaderView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pinnedHeaderView != null) {
            pinnedHeaderView.layout(0, 0, headerWidth, headerHeight);
            // Layout resets the header to the top, then configureHeaderView may bind it and move
            // it for the first visible position.
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    public final void configureHeaderView(int position) {
        if (pinnedHeaderView == null) {
            return;
        }
        // State 0 hides the header, 1 pins it at the top and 2 slides it up; any other value
        // changes nothing.
        int state = adapter.getHeaderState(position);
        switch (state) {
            case 1:
                // header visible
                adapter.configurePinnedHeader(pinnedHeaderView, position);

                // Move pinned header back into its original position since it may have been moved
                if (pinnedHeaderView.getTop() != 0) {
                    pinnedHeaderView.layout(0, 0, headerWidth, headerHeight);
                }
                headerVisible = true;
                break;
            case 2:

                // The section header is pushed up by the next section header, move the pinned header up with it
                View firstView = getChildAt(0);
                int bottomEdge = 0;
                if (firstView != null) {
                    bottomEdge = firstView.getBottom();
                }
                int headerHeight = pinnedHeaderView.getHeight();
                int y = 0;
                // With the first child's bottom at 20 and a header 48 px high, y is -28, so the
                // header ends exactly where that row ends.
                if (bottomEdge < headerHeight) {
                    y = (bottomEdge - headerHeight);
                }
                adapter.configurePinnedHeader(pinnedHeaderView, position);

                // Move the pinned header up to match the location of the next section header
                if (pinnedHeaderView.getTop() != y) {
                    // The shift test uses the laid-out height, while the new bottom uses the
                    // measured headerHeight field.
                    pinnedHeaderView.layout(0, y, headerWidth, this.headerHeight + y);
                }
                headerVisible = true;
                break;
            case 0:
                // header gone
                headerVisible = false;
                break;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children so it sits above them; headerVisible changes only in
        // configureHeaderView.
        if (headerVisible) {
            drawChild(canvas, pinnedHeaderView, getDrawingTime());
        }
    }
}
