/*
 * Pull-to-refresh list of balance records that draws a month header pinned over its rows.
 * setPinnedHeaderView supplies the header, and onMeasure and onLayout size it and put it at the
 * top. onScroll asks the BalanceRecordAdapter for the state of the section before the first
 * visible row, binds the month title and offsets the header to match. dispatchDraw paints the
 * header over the children. onScroll also records the scroll position that restorePosition
 * reapplies, and loadRecordPage stores the last record and stops further loading.
 */
package com.zenvonex.teld.app.widget.pinner;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.adapter.BalanceRecordAdapter;
import com.zenvonex.teld.libs.widget.listview.XListView;

/**
 *         余额记录下拉刷新
 */
public class BalanceRecordListView extends XListView {

    private View pinnedHeaderView;
    private int headerWidth;
    private int headerHeight;
    private boolean headerVisible;
    private BalanceRecordAdapter balanceAdapter;
    private final int maxAlpha = 255;
    /**
     * firstItemTop and savedPosition hold the first visible row's top offset and its position,
     * saved by onScroll only once the list is past item 0.
     */
    private int firstItemTop = 0;
    private int savedPosition = 0;

    /**
     * Each constructor turns off overscroll, so the list never overscrolls whichever constructor
     * inflation uses.
     */
    public BalanceRecordListView(Context context) {
        super(context);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public BalanceRecordListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public BalanceRecordListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public void setPinnedHeaderView(View view) {
        pinnedHeaderView = view;
        if(pinnedHeaderView!=null){
            // The fading edge length drops to zero only when a header is given; requestLayout then
            // runs onMeasure and onLayout to size and place it.
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // The adapter must be a BalanceRecordAdapter or this cast throws ClassCastException;
        // onScroll calls it whenever a header is set.
        balanceAdapter = (BalanceRecordAdapter) adapter;
    }

    public final void restorePosition(boolean isRefreshing) {
        // A refresh resets the saved spot to row 0 at offset 0. Otherwise the list returns to the
        // row and pixel offset onScroll recorded, e.g. position 12 with its top 30 px above the
        // list.
        if(isRefreshing){
            firstItemTop = 0;
            savedPosition = 0;
        }else{
            setSelectionFromTop(savedPosition, firstItemTop);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        if (getChildCount() > 0 && pinnedHeaderView != null) {
            View firstPinnedView = getChildAt(0);
            if (firstPinnedView == null) {
                return;
            }
            // At the first item the header hides only once that row's top is at or below the list
            // top; a negative top leaves headerVisible as it was.
            if (firstVisibleItem <= 0) {
                int top = firstPinnedView.getTop();
                if (top >= 0) {
                    headerVisible = false;
                }
            } else {
                firstItemTop = firstPinnedView.getTop();
                savedPosition = firstVisibleItem;
                headerVisible = true;
                // The adapter is asked about the section one before the first visible position:
                // with position 7 first, section 6 is queried and bound.
                int pos = getFirstVisiblePosition() - 1;
                if (pinnedHeaderView != null) {
                    int section = pos;
                    int sectionType = balanceAdapter.getSectionType(section);
                    switch (sectionType) {
                        case 1:
                            // header visible
                            balanceAdapter.bindMonthTitle(pinnedHeaderView, section);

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
                            // Example: a first child with bottom 30 and a header 48 high give y =
                            // -18, so the header spans -18 to 30 and its bottom follows the row.
                            // Once that bottom reaches 48 or more, y stays 0.
                            if (bottomEdge < headerHeight) {
                                y = (bottomEdge - headerHeight);
                            }
                            balanceAdapter.bindMonthTitle(pinnedHeaderView, section);

                            // Move the pinned header up to match the location of the next section header
                            if (pinnedHeaderView.getTop() != y) {
                                pinnedHeaderView.layout(0, y, headerWidth, this.headerHeight + y);
                            }
                            headerVisible = true;
                            break;
                        case 0:
                            // header gone
                            headerVisible = false;
                            break;
                        // Unknown states leave headerVisible true, as it was set before the
                        // switch.
                        default:
                            break;
                    }
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (pinnedHeaderView != null) {
            measureChild(pinnedHeaderView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = pinnedHeaderView.getMeasuredWidth();
            headerHeight = pinnedHeaderView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pinnedHeaderView != null) {
            // Every layout puts the header back at the top; the next onScroll reapplies any
            // push-up offset.
            pinnedHeaderView.layout(0, 0, headerWidth, headerHeight);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pinnedHeaderView != null) {
            // The header is drawn after the children so it covers them, and only when its
            // header_title TextView exists and shows non-empty text.
            TextView tv = (TextView) pinnedHeaderView
                    .findViewById(R.id.header_title);
            if (null != tv && !TextUtils.isEmpty(tv.getText().toString())
                    && headerVisible) {
                drawChild(canvas, pinnedHeaderView, getDrawingTime());
            }
        }
    }


    /**
     * 记录位置并标记没有更多数据
     *
     * @param month
     * @param lastRow
     */
    public final void loadRecordPage(final String month, final int lastRow) {
        // The month and row go to PayConfig before the XListView no-more-data flag is raised.
        PayConfig.setLastRecord(month, lastRow);
        super.setNoMoreDataFlag(true);
    }
}
