/*
 * Sends touch events to a RangeSelectionView while that view's dragging flag is set, and scrolls
 * normally otherwise. The flag is cleared at the start and at the end of every gesture.
 */
package com.zenvonex.teld.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * Scroll view of the terminal filter panel. While the power range inside it is being dragged, the
 * range view gets the touch events instead of the scroll view, as in RangeSelectionListView.
 */
public class RangeSelectionScrollView extends ScrollView {

    private RangeSelectionView rangeSelectionView;

    public RangeSelectionScrollView(Context context) {
        super(context);
    }

    public RangeSelectionScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RangeSelectionScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Every new gesture starts as not dragging, so a flag left over from an earlier
                // gesture cannot take over this one.
                if (rangeSelectionView != null) {
                    rangeSelectionView.dragging = false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (rangeSelectionView != null) {
                    // The range view receives the up or cancel event here, and the flag is cleared
                    // before super dispatches it. onTouchEvent then gives that event to the
                    // ScrollView, so the range view does not get it a second time.
                    rangeSelectionView.onTouchEvent(ev);
                    rangeSelectionView.dragging = false;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no range view set, every event goes to the ScrollView.
        return rangeSelectionView != null && rangeSelectionView.dragging ? rangeSelectionView.onTouchEvent(ev) : super.onTouchEvent(ev);
    }

    public void setRangeSelectionView(RangeSelectionView rangeSelectionView) {
        this.rangeSelectionView = rangeSelectionView;
    }
}
