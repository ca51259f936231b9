/*
 * Turns ViewDragHelper events into drawer movement for its DrawerUpLayout by reading and writing
 * the layout's package-private fields. Only the layout's drawer view can be captured, and it moves
 * only vertically between its fully expanded top and its collapsed top. The layout's height, the
 * drawer's height and collapsedHeight set those bounds. On release it picks a top from the current
 * offset and the fling speed, and ViewDragHelper animates the drawer there. Every change of
 * position recomputes dragOffset and state and tells the listener when an end is reached.
 */
package com.zenvonex.teld.app.widget.drawer;

import android.support.v4.widget.ViewDragHelper.Callback;
import android.view.View;

final class DragCallback extends Callback {

    final DrawerUpLayout layout;

    DragCallback(DrawerUpLayout layout) {
        this.layout = layout;
    }

    @Override
    public final boolean tryCaptureView(View view, int pointerId) {
        return layout.drawerView == view;
    }

    @Override
    public final int getViewVerticalDragRange(View child) {
        // The range is the distance between the expanded and collapsed tops. With a drawer 600 px
        // tall and a collapsedHeight of 100, the range is 500.
        return child == layout.drawerView ? child.getHeight() - layout.collapsedHeight : 0;
    }

    @Override
    public final int clampViewPositionVertical(View child, int top, int dy) {
        final int topBound = layout.getHeight() - child.getHeight();
        // With a layout 1000 px tall, the top is held between 400 and 900. In the HIDDEN state the
        // lower bound is 1000, so the drawer can leave the screen fully.
        final int bottomBound = layout.state == DragViewState.HIDDEN ? layout.getHeight() : layout.getHeight() - layout.collapsedHeight;
        final int newTop = Math.min(Math.max(top, topBound), bottomBound);
        return newTop;
    }

    @Override
    public final void onViewReleased(View releasedChild, float xvel, float yvel) {
        final int expandedTop = layout.getHeight() - releasedChild.getHeight();
        final int collapsedTop = layout.getHeight() - layout.collapsedHeight;
        // Without a fast fling, the drawer snaps to whichever end is nearer. Past halfway open it
        // expands, otherwise it collapses.
        final int top = layout.dragOffset > 0.5 ? expandedTop : collapsedTop;
        int finalTop = 0;

        if (yvel < 0) {
            // A vertical speed above five times the platform's minimum fling speed overrides the
            // halfway rule. Fast upward flings expand and fast downward flings collapse.
            finalTop = (int) Math.abs(yvel) > layout.minFlingVelocity * 5 ? expandedTop : top;
        } else if (yvel > 0) {
            finalTop = (int) Math.abs(yvel) > layout.minFlingVelocity * 5 ? collapsedTop : top;
        } else {
            finalTop = top;
        }

        final int left = releasedChild.getLeft();
        layout.dragHelper.settleCapturedViewAt(left, finalTop);
        layout.invalidate();
    }

    @Override
    public final void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        final int expandedTop = layout.getHeight() - changedView.getHeight();
        final int height = changedView.getHeight();
        // The offset is 1 at the expanded top and 0 at the collapsed top. With a layout of 1000, a
        // drawer of 600 and a collapsedHeight of 100, a top of 650 gives 1 - 250/500 = 0.5.
        final float offset = 1.0f - (float) (top - expandedTop) / (height - layout.collapsedHeight);
        layout.setDragViewOffset(offset);
        // Each position change that lands exactly on an end sets the matching state and fires the
        // listener.
        if (offset == 1){
            layout.state = DragViewState.EXPANDED;
            if (layout.drawerUpListener!=null){
                layout.drawerUpListener.onExpanded();
            }
        }else if (offset == 0){
            layout.state = DragViewState.COLLAPSED;
            if (layout.drawerUpListener!=null){
                layout.drawerUpListener.onCollapsed();
            }
        }else if (layout.dragging){
            layout.state = DragViewState.DRAGING;
            if (layout.drawerUpListener!=null){
                DrawerUpListener drawerUpListener = layout.drawerUpListener;
            }
        }else {
            layout.state = DragViewState.SETTLING;
            if (layout.drawerUpListener!=null){
                DrawerUpListener drawerUpListener = layout.drawerUpListener;
            }
        }
        layout.invalidate();
    }
}
