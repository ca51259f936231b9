/*
 * Lets a ListView share touch input with an attached RangeSelectionView. While that view's
 * dragging flag is set, onTouchEvent hands each event to it instead of the list. A new gesture
 * clears the flag, and each up or cancel reaches the range view before the flag is cleared, so a
 * drag cannot outlast its gesture. Without an attached view, the list behaves as a plain ListView.
 */
package com.zenvonex.teld.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class RangeSelectionListView extends ListView {

    private RangeSelectionView rangeSelectionView;

    public RangeSelectionListView(Context context) {
        super(context);

    }

    public RangeSelectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RangeSelectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            // Clearing here means each gesture starts out handled by the list.
            case MotionEvent.ACTION_DOWN:
                if (rangeSelectionView != null) {
                    rangeSelectionView.dragging = false;
                }
                break;
            // The range view gets the release even when the list took the gesture, and dragging is
            // reset only after it has seen the event.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (rangeSelectionView != null) {
                    rangeSelectionView.onTouchEvent(ev);
                    rangeSelectionView.dragging = false;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @SuppressWarnings("JavaDoc")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While the range selection is being dragged, it handles the events instead of the list
        return rangeSelectionView != null && rangeSelectionView.dragging ? rangeSelectionView.onTouchEvent(ev) : super.onTouchEvent(ev);
    }

    public RangeSelectionView getRangeSelectionView() {
        return rangeSelectionView;
    }

    public void setRangeSelectionView(RangeSelectionView rangeSelectionView) {
        this.rangeSelectionView = rangeSelectionView;
    }
}
