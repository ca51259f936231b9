/*
 * Pull-to-refresh list of recharge records that keeps a section title pinned above its rows.
 * onScroll records the current position, asks the RechargeRecordAdapter for the state of the
 * section before the first visible row, and binds and offsets the header to match. onMeasure and
 * onLayout size the header and reset it to the top, and dispatchDraw draws it last.
 * restorePosition either clears the recorded position on refresh or scrolls back to it.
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
import com.zenvonex.teld.app.adapter.RechargeRecordAdapter;
import com.zenvonex.teld.libs.widget.listview.XListView;

/**
 *         充值记录
 */
public class RechargeRecordListView extends XListView {

    private View pinnedHeaderView;
    private int headerWidth;
    private int headerHeight;
    private boolean headerVisible;
    private RechargeRecordAdapter rechargeAdapter;
    private final int maxAlpha = 255;
    /**
     * Saved only by onScroll once the list is past its first item, then used by restorePosition.
     */
    private int firstItemTop = 0;
    private int savedPosition = 0;

    public RechargeRecordListView(Context context) {
        super(context);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public RechargeRecordListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public RechargeRecordListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public void setPinnedHeaderView(View view) {
        pinnedHeaderView = view;
        // A zero fading edge is set only when a header is supplied; requestLayout makes the next
        // measure and layout size it.
        if(pinnedHeaderView!=null){
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Must be a RechargeRecordAdapter or the cast throws; onScroll uses it whenever a header
        // is set.
        rechargeAdapter = (RechargeRecordAdapter) adapter;
    }

    public final void restorePosition(boolean isRefreshing) {
        // Refreshing clears the saved spot, so a later non-refresh restore goes to row 0 at offset
        // 0. Otherwise setSelectionFromTop returns to the recorded row and offset.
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
            // Near the top the header hides only once the first row is fully in view (top >= 0);
            // it is never shown on this branch.
            if (firstVisibleItem <= 0) {
                int top = firstPinnedView.getTop();
                if (top >= 0) {
                    headerVisible = false;
                }
            } else {
                firstItemTop = firstPinnedView.getTop();
                savedPosition = firstVisibleItem;
                // Shown by default here; only state 0 clears it, and states outside 0 to 2 keep it
                // shown.
                headerVisible = true;
                // The section index is the first visible position minus one, e.g. 9 gives 8.
                int pos = getFirstVisiblePosition() - 1;
                if (pinnedHeaderView != null) {
                    int section = pos;
                    int state = rechargeAdapter.getSectionState(section);
                    switch (state) {
                        case 1:
                            // header visible
                            rechargeAdapter.bindHeader(pinnedHeaderView, section);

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
                            // A first row whose bottom is 25 px, under a 40 px header, gives y =
                            // -15, sliding the header up so its bottom lines up with that row.
                            if (bottomEdge < headerHeight) {
                                y = (bottomEdge - headerHeight);
                            }
                            rechargeAdapter.bindHeader(pinnedHeaderView, section);
                            if (pinnedHeaderView.getTop() != y) {
                                // Laid out again only when the offset changed, with the measured
                                // headerHeight field as the height.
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
            // Layout undoes any push-up offset; onScroll restores it on the next scroll callback.
            pinnedHeaderView.layout(0, 0, headerWidth, headerHeight);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pinnedHeaderView != null) {
            // Painted only when a header_title TextView holds non-empty text, so a header whose
            // title is empty is not painted.
            TextView tv = (TextView) pinnedHeaderView
                    .findViewById(R.id.header_title);
            if (null != tv && !TextUtils.isEmpty(tv.getText().toString()) && headerVisible) {
                drawChild(canvas, pinnedHeaderView, getDrawingTime());
            }
        }
    }

}
